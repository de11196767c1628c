/*
 * Adds one lazy-list item per sport in landingSportList, each drawn by SportsTabsItem with the
 * shared click-handler reference.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.response.ActiveSport
import kotlin.jvm.internal.Ref

internal class SportsTabsRow(val tabOnClick: Ref.ObjectRef<(ActiveSport) -> Unit>) :
    Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The list is read once here, so every item indexes into the same list.
        val items = landingSportList.value
        p1.items(items.size, null, SportsTabsContentType(items)) { index: Int ->
            SportsTabsItem(items,
                tabOnClick).invoke(this, index)
        }
    }

}
