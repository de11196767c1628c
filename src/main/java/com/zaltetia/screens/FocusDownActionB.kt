/*
 * Same downward focus move as FocusDownActionA, as a separate object; activity must be non-null
 * when it is invoked.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

internal object FocusDownActionB : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        activity!!.focusManager.moveFocus(FocusDirection.Down)
    }
}
