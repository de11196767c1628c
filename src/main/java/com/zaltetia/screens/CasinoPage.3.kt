package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp

@Composable
fun TrendingCasinoItem(item: ExchGames) {
    // Padding comes before width and height, so the 8.sdp margin lies outside the 120x76 area that
    // the background image paints.
    Box(Modifier
        .padding(8.sdp)
        .width(120.sdp)
        .height(76.sdp)
        .paint(painterResource(id = R.drawable.bg_exch_games))) {
        // The insets are 4 at the top and start and 5 at the bottom and end, so the height left is
        // 76 - 9 = 67, which the image fills exactly.
        Card(
            shape = RoundedCornerShape(6.sdp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
            modifier = Modifier
                .padding(start = 4.sdp, top = 4.sdp, bottom = 5.sdp, end = 5.sdp)
                .align(Alignment.Center)
                .bounceClick()
        ) {
            // Crop scales the loaded icon to cover the whole 106x67 area, trimming overflow rather
            // than leaving gaps.
            Image(
                painter = rememberImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(data = item.icon)
                        .build()
                ),
                modifier = Modifier
                    .width(106.sdp)
                    .height(67.sdp),
                contentDescription = "",
                contentScale = ContentScale.Crop)
        }
        // This child is declared after the card, so the Box draws it on top of the card's top-end
        // corner.
        Box(Modifier
            .padding(end = 5.sdp, top = 1.sdp)
            .paint(painterResource(R.drawable.bg_side_border))
            .align(Alignment.TopEnd)) {
            IconButton(onClick = { }, modifier = Modifier
                .align(Alignment.TopEnd)
                .size(17.sdp)
                .bounceClick()) {
                Image(
                    painter = painterResource(R.drawable.ic_bolt),
                    contentDescription = "",
                    modifier = Modifier.size(12.sdp))
            }
        }
    }

}
