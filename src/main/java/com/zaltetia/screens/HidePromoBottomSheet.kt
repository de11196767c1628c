/*
 * Suspends until the shared promoBottomSheetState has finished its hide call.
 */
package com.zaltetia.screens

internal suspend fun hidePromoBottomSheet() {
    promoBottomSheetState.hide()
}
