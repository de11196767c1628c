/*
 * Adds one lazy-list item per sport in landingSportList, each drawn by TopTabsItem as a tab wired
 * to the shared click handler.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveSport
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class TopTabsRow(val tabTopClick: Ref.ObjectRef<(ActiveSport) -> Job>) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val items = landingSportList.value
        // No key; the content type reads the item and is always null
        p1.items(items.size, null, { index: Int -> items.get(index); null }) { index: Int ->
            TopTabsItem(items, tabTopClick, index)
        }
    }

}

@Composable
fun TopTabsItem(listItem: List<ActiveSport>, tabTopClick: Ref.ObjectRef<(ActiveSport) -> Job>, index: Int) {
    var sport = listItem[index]
    // The handler is looked up in the reference at click time, not draw time, so replacing it
    // later still takes effect.
    sportsTabTob(sport, { tabTopClick.element.invoke(sport) }, selectedSport.value.equals(sport.appSport, ignoreCase = true), index)
}
