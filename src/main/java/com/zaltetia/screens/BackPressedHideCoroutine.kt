/*
 * Suspending callable that waits for detailsBottomSheetState.hide() before returning to its
 * caller.
 */
package com.zaltetia.screens

class BackPressedHideCoroutine {
    suspend operator fun invoke() {
        detailsBottomSheetState.hide()
    }
}
