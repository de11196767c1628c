/*
 * Supplies LazyColumn content as a function object that adds one ItemBets row for each entry of
 * betListData.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope

// LazyColumn content listing the bets held in betListData.
internal object BetListLazyColumn : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // With a null key, rows are identified by their position, so reordering betListData makes
        // rows reuse state by index.
        lazyListScope.items(
            count = betListData.size,
            key = null,
            contentType = { index ->
                null
            },
            itemContent = { itemIndex ->
                ItemBets(betListData[itemIndex])
            })
    }
}
