/*
 * Handles a cashout tap once the activity's click flag allows it, either cashing out immediately
 * or first opening the confirmation dialog.
 */
package com.zaltetia.screens

import kotlinx.coroutines.launch

import com.zaltetia.data.response.MarketModel

private class ItemMarketCashoutClick(private val item: MarketModel) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        // The flag is cleared at once, so further taps do nothing while it stays false.
        if (activity!!.isClick.value == true) {
            activity!!.isClick.value = false
            if (!item.isShowCashoutConfirmDialog) {
                scope.launch { doCashout(item) }
            } else {
                cashOutMarketData = item
                cashOutDailogVisible.value = true
            }
        }
    } }
}
