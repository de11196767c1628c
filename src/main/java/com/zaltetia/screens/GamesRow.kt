/*
 * Adds one lazy-list item per game in the shared reference, each drawn by GamesRowItem, with no
 * keys and null content types.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.response.GameItem
import kotlin.jvm.internal.Ref

internal class GamesRow(val data1: Ref.ObjectRef<List<GameItem>>) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The list is read once here, so every item indexes into the same list.
        val items = data1.element
        p1.items(items.size, null, GamesRowContentType(GamesRowNoKey, items)) { index: Int ->
            GamesRowItem(items).invoke(this, index)
        }
    }

}
