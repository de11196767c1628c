/*
 * Fills a lazy list with one ItemBetList row per entry of wagerBetListDetailsList.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope

internal object BetListItemsBuilder : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        val items = wagerBetListDetailsList
        // With no key and a null content type, rows are tracked by index alone.
        LazyColumn.items(
            items.size,
            null,
            { null },
            { ItemBetList(items[it]) }
        )
    }
}
