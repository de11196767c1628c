/*
 * Keyboard action handler for the phone login screen that moves focus down to the next field
 * through the shared focusManager.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

internal object PhoneWiseLoginUiFocusDown1 : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
