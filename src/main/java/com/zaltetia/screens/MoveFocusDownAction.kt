/*
 * Keyboard action that moves focus down to the next focusable element, using the focus manager
 * held by dActivity.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

internal object MoveFocusDownAction : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        dActivity.focusManager.moveFocus(FocusDirection.Down)
    }
}
