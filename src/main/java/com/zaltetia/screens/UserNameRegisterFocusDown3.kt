/*
 * Keyboard action callback that moves focus one field down through the shared focusManager; the
 * scope is unused.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

internal object UserNameRegisterFocusDown3 : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
