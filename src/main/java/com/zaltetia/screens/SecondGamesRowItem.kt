/*
 * Draws the game at the given lazy-list index with ItemTopTab; the index must lie within the
 * captured list.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.GameItem

internal class SecondGamesRowItem(val items: List<GameItem>) {
    @Composable
    fun invoke(p1: LazyItemScope, p2: Int) {
        p1.apply {
            var items = items.get(p2)
            ItemTopTab(items)
        }

    }

}
