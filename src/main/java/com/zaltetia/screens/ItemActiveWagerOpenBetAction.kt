/*
 * Click handler that empties the open-bet list, shows the open-bet dialog and selects this wallet
 * with wager set, leaving isLiability as it was.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemActiveWagerOpenBetAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        betListData.clear()

        openBetDailogVisible.value = true
        isWager.value = true
        selectedWalletIds.value = data.wid!!
    }
}
