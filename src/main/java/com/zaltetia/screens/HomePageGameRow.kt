/*
 * Draws a horizontally scrolling, full-width row of HomeGameItem cards from trendingGameList, with
 * each card told its own index and the list's last index.
 */
package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp

@Composable
fun ColumnScope.HomePageGameRow() {
    LazyRow(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(top = 20.sdp),
        horizontalArrangement = Arrangement.spacedBy(8.sdp)
    ) {
        // lastIndex is the list size minus one, so with 5 games every item gets 4 and the card at
        // index 4 can tell it is last; an empty list composes nothing.
        return@LazyRow itemsIndexed(trendingGameList) { index, item ->
            HomeGameItem(
                item = item,
                index = index,
                lastIndex = trendingGameList.size - 1
            )
        }
    }
}
