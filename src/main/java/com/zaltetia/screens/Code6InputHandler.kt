package com.zaltetia.screens

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class Code6InputHandler(private val focusManager: FocusManager) : Function1<String, Unit> {
    override fun invoke(storedInput: String) {
        // Input longer than one character is ignored, so this field keeps its old value.
        if (storedInput.length <= 1) {
            code6.value = storedInput
            // Last field: only move back when cleared, there is no next field
            if (storedInput.length < 1) {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        }
    }
}
