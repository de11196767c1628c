/*
 * Builds the per-index card for a lazy row of games: the index picks an ExchGames from items, so
 * it must lie within the list's bounds or items[index] throws. The card is a Box 140.sdp wide with
 * 6.sdp outer padding. Its modifiers apply in order: a primary-coloured shadow, a rounded
 * background and a 1.sdp primary border, all with 8.sdp corners. Inside, a column stacks the
 * game's icon image, a 6.sdp gap, the scrolling upper-case name and a 2.sdp gap.
 * GameClickAction(item) is passed as the click handler to both the card and the column.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import coil.compose.rememberImagePainter
import com.zaltetia.ExchGames
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import androidx.compose.ui.unit.dp
import ir.kaaveh.sdpcompose.ssp

// Item content of the Indian games row, looked up by index in the given list.
@OptIn(ExperimentalFoundationApi::class)
internal fun IndianGamesItemContent(items: List<ExchGames>): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val item = items[index]
        Box(
            contentAlignment = Alignment.TopStart, modifier = Modifier
                .padding(6.sdp)
                .width(140.sdp)
                .advancedShadow(
                    color = MaterialTheme.colorScheme.primary,
                    borderRadius = 8.sdp,
                    blurRadius = 2.3f.dp
                )
                .background(
                    MaterialTheme.colorScheme.background, RoundedCornerShape(
                        8.sdp
                    )
                )
                .border(
                    BorderStroke(1.sdp, MaterialTheme.colorScheme.primary), RoundedCornerShape(
                        8.sdp
                    )
                )
                .clickable(
                    onClick = GameClickAction(item)
                )

        ) {
            // This clickable sits inside the card's clickable, so taps on the column run
            // GameClickAction just as taps on the card do. The column is as wide as the
            // card, 140.sdp, with 4.sdp of inner padding.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(140.sdp)
                    .padding(4.sdp)
                    .clickable(
                        onClick = GameClickAction(item)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This wrapper Box has no size of its own, so it takes the image's measured size.
                // The column is 140.sdp wide with 4.sdp padding on each side, which leaves 140 −
                // 2×4 = 132.sdp for its children.
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    // The image asks for 140.sdp but stays within the 132.sdp it is given. Crop
                    // fills that 80.sdp-tall area and trims what overflows. The clip rounds the
                    // corners at 8.sdp, matching the card's shape.
                    Image(
                        painter = rememberImagePainter(data = item.icon),
                        contentDescription = "",
                        modifier = Modifier
                            .width(140.sdp)
                            .height(80.sdp)
                            .clip(RoundedCornerShape(8.sdp)),
                        contentScale = ContentScale.Crop
                    )
                }

                // Sets a 6.sdp gap between the image and the name.
                Spacer(modifier = Modifier.size(6.sdp))
                // The !! requires item.name to be non-null, or this throws. maxLines = 1 keeps the
                // name on one line. basicMarquee with Int.MAX_VALUE iterations keeps a name too
                // long for the width scrolling. The marquee comes before the 4.sdp start padding,
                // so the padding sits inside the scrolling region.
                Text(
                    text = item.name!!.uppercase(),
                    modifier = Modifier
                        .basicMarquee(iterations = Int.MAX_VALUE)
                        .padding(start = 4.sdp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 9.ssp,
                    lineHeight = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // Adds 2.sdp of space below the name, at the bottom of the column.
                Spacer(modifier = Modifier.size(2.sdp))
            }
        }
    }
