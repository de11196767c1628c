/*
 * Tap handler that redeems this wallet's wager, with the activity's isClick flag as a guard, so
 * later taps do nothing until that flag is true again.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemActiveWagerRedeemAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        if (activity!!.isClick.value) {
            // Cleared before the call, so at most one redeem starts for each time isClick becomes
            // true.
            activity!!.isClick.value = false
            callRedeemWager(data.wid!!)
        }
    }
}
