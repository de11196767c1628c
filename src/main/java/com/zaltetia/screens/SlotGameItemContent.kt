/*
 * Renders one tile of a lazy list for a game entry: a square box that shows the game's icon,
 * loaded through Coil, with a bordered, single-line name label pinned near its bottom edge. The
 * class holds the game list, and each call draws the entry at the given index.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Keeps the game list so that one instance can be called once per index; the index must be inside
 * the list, or the lookup throws.
 */
class SlotGameItemContent(private val items: List<ExchGames>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The padding comes before the width and height, so the tile's content area is 100 by 100
        // sdp with 4 sdp around it; clicks go to the handler that SlotGameClick builds for this
        // item.
        Box(
            modifier = Modifier.padding(4.sdp)
                .width(100.sdp)
                .height(100.sdp)
                .clickable(onClick = SlotGameClick(item)),
            contentAlignment = Alignment.TopStart
        ) {
            // Builds a Coil request for the item's icon, using the composition's context and the
            // loader provided through LocalImageLoader.
            val painter = rememberImagePainter(
                ImageRequest.Builder(LocalContext.current).data(item.icon).build(),
                imageLoader = LocalImageLoader.current,
            )
            // The content description is empty, and the image fills the whole 100 sdp content
            // area.
            Image(
                painter,
                "",
                modifier = Modifier.size(100.sdp)
            )

            // The label is 90 sdp wide and centred 6 sdp above the bottom, so it leaves 5 sdp on
            // each side of the image; its background and its 1 dp border share the same 8 sdp
            // rounded shape.
            Box(
                modifier = Modifier.padding(bottom = 6.sdp)
                    .align(Alignment.BottomCenter)
                    .width(90.sdp)
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    ).border(BorderStroke(1.dp, MaterialTheme.colorScheme.onBackground), RoundedCornerShape(8.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The name must be non-null, or !! throws; text is kept to one unwrapped line, and
                // text longer than the label scrolls in a marquee that repeats Integer.MAX_VALUE
                // times.
                Text(
                    item.name!!,
                    modifier = Modifier.padding(horizontal = 4.sdp, vertical = 4.sdp)
                        .basicMarquee(iterations = Integer.MAX_VALUE)
                        .align(Alignment.Center),
                    MaterialTheme.colorScheme.onBackground,
                    fontSize = 9.ssp,
                    textAlign = TextAlign.Center,
                    lineHeight = 9.ssp,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
