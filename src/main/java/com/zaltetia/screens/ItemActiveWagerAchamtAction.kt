/*
 * Click handler that acts only when achamt is positive: it empties the detail list, then opens the
 * shared dialog for this wallet with wager set and liability cleared.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemActiveWagerAchamtAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        // A zero or negative achamt leaves all state unchanged, while a null achamt or wid throws
        // NullPointerException.
        if (data.achamt!! > 0) {
            wagerBetListDetailsList.clear()
            dailogVisible.value = true
            selectedWalletIds.value = data.wid!!
            isWager.value = true
            isLiability.value = false
        }
    }
}
