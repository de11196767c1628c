/*
 * Draws one rounded game tile whose image comes from the item's icon through Coil, and a tap hands
 * the item to activity's callAPICasinoToken. The index and lastIndex arguments only decide the
 * outer padding, so a list of tiles gets a margin at its two ends and none between neighbours.
 */
package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils

// One game tile in the home list; a click requests a casino token for the game.
@Composable
fun HomeGameItem(item: ExchGames, index: Int, lastIndex: Int) {

    // Seeded from item.isFav.value at first composition; remember keeps that value across
    // recompositions.
    var checkboxState by remember {
        mutableStateOf(item.isFav.value)
    }

    var checkboxState3 by remember {
        mutableStateOf(false)
    }

    // Only the first and last tiles get outer horizontal padding
    var firstdp = if (index == 0) {
        // With lastIndex 4, index 0 gets start 8.sdp and end 0. A single tile, where index 0
        // equals lastIndex 0, gets 8.sdp on both sides.
        8.sdp
    } else {
        0.dp
    }
    var lastdp = if (index == lastIndex) {
        8.sdp
    } else {
        0.dp
    }

    // Padding comes before background and clickable, so the padding area stays unpainted and does
    // not react to taps.
    var modifier = Modifier
        .padding(start = firstdp, top = 8.sdp, end = lastdp, bottom = 8.sdp)
        .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
        .clickable(
            onClick = {
                activity!!.callAPICasinoToken(item)
            })

    Box(modifier = modifier) {

        // Crop scales the icon to fill 100×60 sdp and trims the overflow. The clip rounds its
        // corners to match the 8.sdp background shape.
        Image(
            painter = rememberImagePainter(
                data = item.icon,
                imageLoader = LocalImageLoader.current
            ),
            contentDescription = "",
            modifier = Modifier
                .width(100.sdp)
                .height(60.sdp)
                .clip(RoundedCornerShape(8.sdp)),
            contentScale = ContentScale.Crop
        )

    }
}
