/*
 * Hides the quick-bet sheet, then the keyboard; it must be called from a coroutine.
 */
package com.zaltetia.screens

suspend fun MarketActivity.hideQuickBetSheet() {
    quickBetSheetVisible.hide()
    hideKeyboard()
}
