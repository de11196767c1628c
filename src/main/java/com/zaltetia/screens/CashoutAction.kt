/*
 * Runs a market's cashout. It either launches the activity's doCashout at once on its scope, or
 * stores the market and raises the confirm dialog flag instead.
 */
package com.zaltetia.screens

import kotlinx.coroutines.launch

import com.zaltetia.data.response.MarketModel

private class CashoutAction(
    private val item: MarketModel,
    private val activity: MarketActivity
) : () -> Unit {
    override fun invoke() {
        if (!item.isShowCashoutConfirmDialog) {
            activity.scope.launch { activity.doCashout(item) }
        } else {
            activity.cashOutMarketData = item
            activity.cashOutDailogVisible.value = true
        }
    }
}
