/*
 * Click handler that acts for any nonzero lb: it empties the detail list, then opens the shared
 * dialog for this wallet with liability and wager both set.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListData

class ItemInActiveWagerLbAction(private val data: WagerListData) : () -> Unit {
    override fun invoke() {
        // Only an lb of exactly 0.0 is skipped, so an lb of -5.0 still opens the dialog.
        if (data.lb!! != 0.0) {
            wagerBetListDetailsList.clear()
            dailogVisible.value = true
            selectedWalletIds.value = data.wid!!
            isLiability.value = true
            isWager.value = true
        }
    }
}
