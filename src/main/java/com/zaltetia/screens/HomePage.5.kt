package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.response.Banner
import com.zaltetia.ui.theme.GreyVeryLight
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp

@Composable
fun PagerItem(item: Banner) {
    // The source is read only on first composition here; a later recomposition passing a different
    // Banner keeps showing the first image.
    val state by remember { mutableStateOf(item.bi) }

    Box(
        modifier =
            Modifier
                .padding(4.sdp)
                .background(GreyVeryLight, RoundedCornerShape(10.sdp)),
    ) {
        val imageLoader = LocalImageLoader.current
        // OriginalSize makes Coil decode at the image's own pixel size rather than the layout
        // size; ContentScale.Fit then scales it to the full width.
        val imagePainter =
            rememberImagePainter(
                data = state,
                imageLoader = imageLoader,
                builder = {
                    size(OriginalSize)
                },
            )

        // The 50.sdp minimum keeps the item from collapsing while the painter has no size yet.
        Image(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 50.sdp)
                    .clip(RoundedCornerShape(10.sdp)),
            painter = imagePainter,
            contentDescription = "",
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
fun TrendingItem(item: BottomMenu) {
    Box(
        modifier =
            Modifier
                .padding(8.sdp)
                .width(120.sdp)
                .height(76.sdp)
                .paint(
                    painterResource(id = R.drawable.bg_exch_games),
                ),
    ) {
        // The padding leaves 120 - (4 + 5) = 111 sdp wide and 76 - (4 + 5) = 67 sdp tall. That
        // height matches the 67.sdp image exactly. The extra sdp on the end and bottom offsets the
        // card inside the frame.
        Card(
            modifier = Modifier
                .padding(
                    start = 4.sdp,
                    top = 4.sdp,
                    end = 5.sdp,
                    bottom = 5.sdp,
                )
                .align(Alignment.Center)
                .bounceClick(),
            shape = RoundedCornerShape(6.sdp),
            elevation =
                CardDefaults.cardElevation(
                    defaultElevation = 4.sdp,
                ),
        ) {
            Image(
                modifier =
                    Modifier
                        .width(106.sdp)
                        .height(67.sdp),
                painter = painterResource(id = item.icon),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )
        }

        // Declared after the Card so it draws on top of it at the top-end corner.
        Box(
            modifier = Modifier
                .padding(
                    top = 1.sdp,
                    end = 5.sdp,
                )
                .paint(
                    painterResource(id = R.drawable.bg_side_border),
                )
                .align(alignment = Alignment.TopEnd)
        ) {
            IconButton(
                modifier =
                Modifier
                    .align(alignment = Alignment.TopEnd)
                    .size(17.sdp)
                    .bounceClick(),
                onClick = {},
                content = {},
            )
        }
    }
}
