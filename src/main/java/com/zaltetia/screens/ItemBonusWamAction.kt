/*
 * Click handler that acts only when wam is positive: it empties the detail list, then opens the
 * shared dialog for this wallet with wager and liability both cleared.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemBonusWamAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        if (data.wam!! > 0) {
            wagerBetListDetailsList.clear()
            dailogVisible.value = true
            selectedWalletIds.value = data.wid!!
            isLiability.value = false
            isWager.value = false
        }
    }
}
