/*
 * Keyboard action that moves Compose focus down one field; activity must be non-null when it is
 * invoked.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

internal object FocusDownActionA : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        activity!!.focusManager.moveFocus(FocusDirection.Down)
    }
}
