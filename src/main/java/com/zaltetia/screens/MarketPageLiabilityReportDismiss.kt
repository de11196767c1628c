package com.zaltetia.screens

internal object MarketPageLiabilityReportDismiss {
    /**
     * Hides the liability dialog; repeat calls change nothing further.
     */
    operator fun invoke() {
        liabilityDailogVisible.value = false
    }
}
