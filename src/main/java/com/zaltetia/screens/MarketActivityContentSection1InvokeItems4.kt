/*
 * Draws one match entry in a lazy list: the match header, a row of category tabs, then those
 * markets of the match that pass the category filter. Each market is drawn with ItemMarket in this
 * item's scope. The tab row and the filter both read activity state, so changing tabName or
 * selectedCategoryId changes which tab is marked and which markets appear.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MatchModel
import ir.kaaveh.sdpcompose.sdp
import kotlin.jvm.internal.Ref

class MarketActivityContentSection1InvokeItems4(
    private val matches: List<MatchModel>,
    private val activity: MarketActivity,
    private val onClick: Ref.ObjectRef<(MarketCategory) -> Unit>,
    private val tabName: Ref.ObjectRef<MutableState<String>>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val it = matches[index]
        activity.MatchHeader(it)
        // Each match gets its own copy of the same tab row, built from the activity's categoryList
        // rather than from this match.
        LazyRow(
            modifier = Modifier.padding(bottom = 6.sdp),
            content = MarketActivityContentSection111(activity, onClick, tabName),
        )
        // A selected category id of 0 shows the markets of every category.
        it.marketList
            .filter {
                // With selectedCategoryId 3, a match whose markets have mscd 1, 3 and 3 draws two
                // markets.
                if (activity.selectedCategoryId.value == 0) {
                    true
                } else {
                    it.mscd == activity.selectedCategoryId.value
                }
            }.forEach {
                // The markets are emitted inside this single lazy item, not as separate list
                // items.
                scope.ItemMarket(it)
            }
    }
}
