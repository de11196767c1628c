/*
 * Renders one tile of a lazy row of provider images, where each string in items is handed to Coil
 * as the image request data. An instance is built around the whole list and then invoked once per
 * index from the lazy list's item content, so every index it receives must be valid for that same
 * list. The tile pads itself by 4 sdp, fills the available height, and routes clicks to
 * TopProvidersClickAction, which does nothing.
 */
package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import ir.kaaveh.sdpcompose.sdp

class TopProvidersItemContent(private val items: List<String>) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the lazy list's item count
        // must equal items.size.
        val item = items[index]

        Box(
            modifier = Modifier
                .padding(4.sdp)
                .fillMaxHeight()
                .clickable(onClick = TopProvidersClickAction),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is centred in the Box and clipped to rounded corners, and the clip covers
            // the final 105 by 64 sdp area.
            Image(
                painter = rememberImagePainter(
                    request = ImageRequest.Builder(LocalContext.current)
                        .data(item)
                        .build(),
                    imageLoader = LocalImageLoader.current
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(8.sdp))
                    .width(105.sdp)
                    .height(64.sdp)
            )
        }
    }
}
