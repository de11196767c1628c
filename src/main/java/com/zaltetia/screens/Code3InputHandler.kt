/*
 * Stores each edit of the third code field in code3, then moves focus forward after a character is
 * entered or back after the field is cleared.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class Code3InputHandler(private val focusManager: FocusManager) : Function1<String, Unit> {
    override fun invoke(storedInput: String) {
        // Input of two or more characters is dropped, so code3 keeps its previous value.
        if (storedInput.length > 1) return
        code3.value = storedInput
        if (storedInput.length > 0) {
            focusManager.moveFocus(FocusDirection.Next)
        } else {
            focusManager.moveFocus(FocusDirection.Previous)
        }
    }
}
