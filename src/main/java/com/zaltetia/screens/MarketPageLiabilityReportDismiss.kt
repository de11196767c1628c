/*
 * Hides the liability report dialog by setting the shared marketPage visibility flag to false.
 */
package com.zaltetia.screens

internal object MarketPageLiabilityReportDismiss {
    operator fun invoke() { with(marketPage!!) {
        liabilityDailogVisible.value = false
    } }
}
