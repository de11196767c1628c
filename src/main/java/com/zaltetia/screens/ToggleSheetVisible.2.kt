package com.zaltetia.screens

object ToggleSheetVisible : () -> Unit {
    override fun invoke() {
        // Flips the shared flag, so two calls restore the original visibility.
        sheetVisible.value = !sheetVisible.value
    }
}
