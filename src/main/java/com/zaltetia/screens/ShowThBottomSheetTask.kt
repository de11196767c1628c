package com.zaltetia.screens

/**
 * Shows the transaction history bottom sheet.
 */
internal class ShowThBottomSheetTask {
    /**
     * Suspending, so it must run in a coroutine, as the launcher does.
     */
    suspend operator fun invoke() {
        thBottomSheetState.show()
    }
}
