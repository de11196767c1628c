/*
 * Draws one match in a lazy list: its header, a category tab row when there are more than two
 * categories, then one market item for each market that passes the selected category.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MatchModel
import ir.kaaveh.sdpcompose.sdp
import kotlin.jvm.internal.Ref

@Composable
fun LazyItemScope.MatchItemContent(
    items: List<MatchModel>,
    index: Int,
    onClick: Ref.ObjectRef<(MarketCategory) -> Unit>,
    activity: MarketActivity
) = with(activity) {
    val item = items[index]
    MatchHeader(item)
    if (categoryList.size > 2) {
        LazyRow(content = CategoryTabsContent(onClick, activity), modifier = Modifier.padding(bottom = 6.sdp))
    }
    val filteredList = item.marketList
        .filter { selectedCategoryId.value == 0 || it.mscd == selectedCategoryId.value }
    filteredList.forEach { marketModel ->
        ItemMarket(item = marketModel)
    }
}
