/*
 * Sets the dialog header text and starts the matching list fetch, chosen from flags held in shared
 * references.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Ref

internal class BetListDailogLoader(
    private val isWager: Ref.BooleanRef,
    private val isLiabilty: Ref.BooleanRef,
    private val walletId: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        // The refs are read at each invoke, so the latest flag values decide the branch;
        // isLiabilty is only checked when isWager is true.
        if (isWager.element) {
            if (isLiabilty.element) {
                dailogHeaderText.value = "Bet Exposure"
                getWagerLiabiltyList(walletId.element, isWager.element)
            } else {
                dailogHeaderText.value = "Wager Bet List Details"
                getWagerBetList(walletId.element, isWager.element)
            }
        } else {
            dailogHeaderText.value = "Bet List Details"
            getWagerBetList(walletId.element, isWager.element)
        }
    }
}
