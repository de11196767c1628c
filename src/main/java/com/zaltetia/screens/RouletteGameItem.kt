/*
 * Renders one game tile inside a lazy list item. It takes the entry at index i from the list given
 * to the constructor and loads its icon through Coil with the ambient image loader. A bordered,
 * rounded label near the bottom edge shows the game's name. Tapping the tile invokes
 * RouletteGameClick built from that game.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter

import com.zaltetia.ExchGames

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Draws one 100x100 game tile for the entry at index i; tapping the tile passes that game to
 * RouletteGameClick.
 */
class RouletteGameItem(
    private val items: List<ExchGames>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // items[i] throws IndexOutOfBoundsException unless i is in 0 until items.size, so callers
        // must pass indices from the same list.
        val games = items[i]
        // Padding comes before width and height, so the content stays 100x100 sdp while the slot
        // occupies 108x108. Clickable comes last, so only the inner 100x100 area responds to taps.
        Box(modifier = Modifier
            .padding(4.sdp)
            .width(100.sdp)
            .height(100.sdp)
            .clickable(onClick = RouletteGameClick(games))) {
            // The icon fills the whole tile, and the label below is drawn over it.
            Image(
                painter = rememberImagePainter(data = games.icon,
                    imageLoader = LocalImageLoader.current),
                contentDescription = "",
                modifier = Modifier.size(100.sdp),
            )
            // A 90-sdp label in a 100-sdp tile leaves 5 sdp on each side. Background and border
            // use the same 8-sdp corner radius, so the fill matches the outline.
            Box(
                modifier = Modifier
                    .padding(bottom = 6.sdp)
                    .align(Alignment.BottomCenter)
                    .width(90.sdp)
                    .background(MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp))
                    .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onBackground),
                        RoundedCornerShape((8.sdp)))) {
                // name!! throws NullPointerException for a game without a name. A single line with
                // an endless marquee scrolls long names instead of wrapping them.
                Text(
                    text = games.name!!,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 9.ssp,
                    lineHeight = 9.ssp,
                    modifier = Modifier
                        .padding(horizontal = 4.sdp, vertical = 4.sdp)
                        .basicMarquee(iterations = Int.MAX_VALUE)
                        .align(Alignment.Center),
                    maxLines = 1,
                    textAlign = TextAlign.Center)
            }
        }
    }
}
