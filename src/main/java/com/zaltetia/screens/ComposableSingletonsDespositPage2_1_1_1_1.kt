/*
 * A keyboard action handler that sends focus to the field below.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

/**
 * dActivity must be non-null when the action fires, or the !! throws.
 */
internal val ComposableSingletonsDespositPage2_1_1_1_1: KeyboardActionScope.() -> Unit = {
    dActivity!!.focusManager.moveFocus(FocusDirection.Down)
    Unit
}
