/*
 * Click handler that empties the open-bet list and shows the open-bet dialog for this wallet, with
 * the wager and liability flags both cleared.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemBonusOpenBetAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        betListData.clear()

        openBetDailogVisible.value = true
        selectedWalletIds.value = data.wid!!
        isLiability.value = false
        isWager.value = false
    }
}
