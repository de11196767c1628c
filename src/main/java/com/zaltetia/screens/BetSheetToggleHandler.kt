/*
 * Toggles the bet sheet. On opening, betList is cleared and refilled from matchedBetGroup for
 * index 0, otherwise from unMatchedBet. Closing leaves the list untouched.
 */
package com.zaltetia.screens

val BetSheetToggleHandler: MarketActivity.() -> Unit = {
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
