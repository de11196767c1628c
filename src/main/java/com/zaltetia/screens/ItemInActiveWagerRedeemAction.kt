/*
 * Tap handler that redeems this wallet's wager only while the activity's isClick flag is true,
 * clearing the flag first so repeated taps are ignored.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemInActiveWagerRedeemAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        if (activity!!.isClick.value) {
            activity!!.isClick.value = false
            callRedeemWager(data.wid!!)
        }
    }
}
