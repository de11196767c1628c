/*
 * On a keyboard action, moves focus down to the next field.
 */
package com.zaltetia.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

fun KeyboardActionScope.UserNameWiseNextFocusAction() {
    focusManager.moveFocus(FocusDirection.Down)
}
