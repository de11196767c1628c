/*
 * Fills a lazy row with one bottom item per menu entry, reading the list and click handler through
 * shared references; an item is selected when its menu id matches the activity's selected index.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope

import com.zaltetia.data.BottomMenu

import kotlin.jvm.internal.Ref

internal class BottomBarRowContent(
    private val bottomList: Ref.ObjectRef<List<BottomMenu>>,
    private val activity: HomeActivity2,
    private val onClick: Ref.ObjectRef<(Int) -> Unit>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Captured once, so item count and per-index lookups use the same list.
        val list = bottomList.element
        lazyRow.items(
            count = list.size,
            key = null,
            itemContent = { index ->
                val menu = list[index]
                activity.BottomItem(
                    menu, index, onClick.element, activity.selectedIndex.value == menu.id
                )
            },
        )
    }
}
