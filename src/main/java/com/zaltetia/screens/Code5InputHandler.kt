/*
 * Stores each edit of the fifth code field in code5, then moves focus forward after a character is
 * entered or back after the field is cleared.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class Code5InputHandler(private val focusManager: FocusManager) : Function1<String, Unit> {
    override fun invoke(storedInput: String) {
        // Only empty or one-character input is applied; longer input changes neither code5 nor
        // focus.
        if (storedInput.length <= 1) {
            code5.value = storedInput
            if (storedInput.length > 0) {
                focusManager.moveFocus(FocusDirection.Next)
            } else {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        }
    }
}
