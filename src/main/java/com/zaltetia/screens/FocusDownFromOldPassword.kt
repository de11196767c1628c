/*
 * As a keyboard action, moves focus down through the activity's focus manager and ignores the
 * scope; it throws if activity is null.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

object FocusDownFromOldPassword : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        activity!!.focusManager.moveFocus(focusDirection = FocusDirection.Down)
    }
}
