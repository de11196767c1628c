/*
 * Draws the game tile for one position in a shared, untyped item list. The index passed to invoke
 * selects an entry, which is cast to ExchGames. That entry supplies the icon and the name, and a
 * BaccaratGameClick built from it becomes the click handler. Tapping therefore passes the game to
 * the activity's casino-token call. Each call reads only its own index, so the same instance can
 * draw every position in the list.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import com.zaltetia.ExchGames

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * The list is typed List<*>, so every index that invoke is called with must be in 0 until
 * items.size and must hold an ExchGames. Otherwise the first line of invoke throws.
 */
internal class BaccaratItemContent(private val items: List<*>) {
    // Game tile: icon with the game name in a bordered label at the bottom; a click opens the game.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        it: Int
    ) {
        // The cast cannot be checked at compile time. A wrong element type throws
        // ClassCastException, and a null entry also throws because the target type is non-null.
        val item: ExchGames = items[it] as ExchGames
        // The padding comes before the size and before clickable, so the touch area is the inner
        // 100 by 100 square and not the 4 of padding around it. The label is 90 wide in a 100-wide
        // box, which leaves 5 on each side. item.name!! throws if the name is null. A marquee of
        // Int.MAX_VALUE iterations keeps scrolling a name that is too long for one line.
        Box(
            modifier = Modifier
                .padding(4.sdp)
                .width(100.sdp)
                .height(100.sdp)
                .clickable(
                    onClick = BaccaratGameClick(item)
                ),
            propagateMinConstraints = false,
            content = {
                Image(
                    painter = rememberImagePainter(data = item.icon),
                    modifier = Modifier.size(100.sdp),
                    contentDescription = ""
                )
                Box(
                    modifier = Modifier
                        .padding(bottom = 6.sdp)
                        .align(Alignment.BottomCenter)
                        .width(90.sdp)
                        .background(
                            shape = RoundedCornerShape(8.sdp),
                            color = MaterialTheme.colorScheme.background
                        )
                        .border(
                            border = BorderStroke(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.onBackground
                            ),
                            shape = RoundedCornerShape(8.sdp)
                        ),
                    propagateMinConstraints = false,
                    content = {
                        Text(
                            text = item.name!!,
                            modifier = Modifier
                                .padding(horizontal = 4.sdp, vertical = 4.sdp)
                                .basicMarquee(iterations = Int.MAX_VALUE)
                                .align(Alignment.Center),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 9.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 9.ssp,
                            maxLines = 1
                        )
                    }
                )
            }
        )
    }
}
