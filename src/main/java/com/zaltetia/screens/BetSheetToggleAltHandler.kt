/*
 * Flips the bet sheet's visibility and, only when it becomes visible, refills the bet list: index
 * 0 loads matched bets, any other index loads unmatched bets.
 */
package com.zaltetia.screens

val BetSheetToggleAltHandler: MarketActivity.() -> Unit = {
    sheetVisible.value = !sheetVisible.value
    if (sheetVisible.value) {
        if (selectedBetIndex.value == 0) {
            marketViewModel.betList.clear()
            marketViewModel.betList.addAll(marketViewModel.matchedBetGroup)
        } else {
            marketViewModel.betList.clear()
            marketViewModel.betList.addAll(marketViewModel.unMatchedBet)
        }
    }
}
