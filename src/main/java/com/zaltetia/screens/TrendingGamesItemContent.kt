/*
 * Renders one trending game tile in a lazy list, with the game's name as a one-line scrolling
 * marquee and a square image that Coil loads from the game's icon. Each call reads items at the
 * given index, so the lazy layout must be driven by this same list. Clicking the tile runs a
 * TrendingGameClick bound to that game, which asks activity for a casino token. Padding is applied
 * before the fixed size, so the content area is 100 by 100 sdp inside a 4 sdp margin.
 */
package com.zaltetia.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class TrendingGamesItemContent(private val items: List<ExchGames>) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        Box(
            modifier = Modifier
                .padding(4.sdp)
                .width(100.sdp)
                .height(100.sdp)
                .clickable(onClick = TrendingGameClick(item)),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = item.name!!,
                modifier = Modifier.basicMarquee(Int.MAX_VALUE),
                color = Color.Black,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 12.ssp,
                maxLines = 1
            )
            val icon = item.icon

            // Box draws later children on top, so this 100 sdp image is layered above the name
            // text.
            Image(
                painter = rememberImagePainter(
                    request = ImageRequest.Builder(LocalContext.current).data(icon).build(),
                    imageLoader = LocalImageLoader.current
                ),
                contentDescription = "",
                modifier = Modifier.size(100.sdp)
            )
        }

    }

}
