package com.zaltetia.utils

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

/**
 * Plays the animated GIF drawable [gif] (loaders, shimmers). [contentScale] stretches it over the
 * whole modifier area (shimmer strips); otherwise it fits. [width] and [height], when given,
 * are the pixel size the GIF is decoded at.
 */
@Composable
fun GifImage(
    modifier: Modifier = Modifier,
    gif: Int,
    contentScale: Boolean = false,
    width: Int = 0,
    height: Int = 0
) {
    val context = LocalContext.current
    val imageLoader = remember(context) {
        ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= 28) add(ImageDecoderDecoder.Factory()) else add(GifDecoder.Factory())
            }
            .build()
    }
    val request = ImageRequest.Builder(context).data(gif).apply {
        if (width > 0 && height > 0) size(width, height)
    }.build()
    Image(
        painter = rememberAsyncImagePainter(request, imageLoader),
        contentDescription = null,
        modifier = modifier,
        contentScale = if (contentScale) ContentScale.FillBounds else ContentScale.Fit
    )
}
