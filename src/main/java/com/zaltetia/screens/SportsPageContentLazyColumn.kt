/*
 * Fills the sports page list: a banner, the sports selector, every matchList row without
 * filtering, an upcoming header, and then the upmatchList rows.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

object SportsPageContentLazyColumn : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { BannerContainer() }
        lazyColumn.item { SportsListContainer() }


        // No key is given here, so these rows are identified by their position in matchList.
        lazyColumn.itemsIndexed(
            items = matchList,
        ) { index, match ->
            InplayMatchItem2(match = match, index = index)
        }

        lazyColumn.item { UpcommingListContainer() }
        // The key and the row both read upmatchList by index, so they reflect its current
        // contents.
        lazyColumn.items(
            count = upmatchList.size,
            key = {
                upmatchList[it].appMatchID
            }
        ) { index ->
            val matchItem = upmatchList[index]
            UpcommingSportsItem(matchItem)
        }
    }
}
