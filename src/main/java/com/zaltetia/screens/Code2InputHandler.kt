/*
 * Stores each edit of the second code field in code2, then moves focus forward after a character
 * is entered or back after the field is cleared.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class Code2InputHandler(private val focusManager: FocusManager) : Function1<String, Unit> {
    override fun invoke(storedInput: String) {
        // Input of two or more characters is dropped, so code2 keeps its previous value.
        if (storedInput.length > 1) return
        code2.value = storedInput
        if (storedInput.length > 0) {
            focusManager.moveFocus(FocusDirection.Next)
        } else {
            focusManager.moveFocus(FocusDirection.Previous)
        }
    }
}
