package com.zaltetia.screens

/**
 * Top-level helper coroutine for showing the bottom sheet
 */
suspend fun showBottomSheetCoroutine() {
    // Suspends the caller until show() returns, so it must run inside a coroutine.
    bottomSheetState.show()
}
