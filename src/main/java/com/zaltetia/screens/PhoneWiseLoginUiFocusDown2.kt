/*
 * A second keyboard action handler for the phone login screen, with the same behavior: it moves
 * focus down through focusManager.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

internal object PhoneWiseLoginUiFocusDown2 : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
