/*
 * A keyboard action that moves focus down one field through the shared activity's focus manager
 * and ignores its scope argument.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

object InitAmountPageFocusDownAction : Function1<KeyboardActionScope, Unit> {
    override fun invoke(p0: KeyboardActionScope) {
        dActivity!!.focusManager.moveFocus(FocusDirection.Down)
    }

}
