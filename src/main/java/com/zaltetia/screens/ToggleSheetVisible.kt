/*
 * Flips the activity's sheetVisible flag on every invocation, opening or closing the sheet.
 */
package com.zaltetia.screens

private class ToggleSheetVisible(
    private val activity: MarketActivity
) : () -> Unit {
    override fun invoke() {
        activity.sheetVisible.value = !activity.sheetVisible.value
    }
}
