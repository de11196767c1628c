package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

/** Keyboard action that moves focus to the next field. */
private object EmailImeMoveFocusDown : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        // Moves focus to the nearest focusable element below the email field.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
