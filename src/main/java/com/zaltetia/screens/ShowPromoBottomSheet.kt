/*
 * Suspends until the shared promoBottomSheetState has finished its show call.
 */
package com.zaltetia.screens

internal suspend fun showPromoBottomSheet() {
    promoBottomSheetState.show()
}
