/*
 * Click handler that acts for any nonzero lb: it empties the detail list, then opens the shared
 * dialog for this wallet with both liability and wager set.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemBonusLbAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        if (data.lb!! != 0.0) {
            wagerBetListDetailsList.clear()
            dailogVisible.value = true
            selectedWalletIds.value = data.wid!!
            isLiability.value = true
            isWager.value = true
        }
    }
}
