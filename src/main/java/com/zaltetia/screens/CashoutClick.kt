/*
 * Click handler for a market's cashout button that works through the global marketPage and its
 * activity's click flag, then either cashes out at once or opens the confirmation dialog.
 */
package com.zaltetia.screens

import kotlinx.coroutines.launch

import com.zaltetia.data.response.MarketModel

class CashoutClick(
    private val item: MarketModel,
) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        if (activity!!.isClick.value) {
            // Clearing the flag turns further taps into no-ops until isClick is set back to true.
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
