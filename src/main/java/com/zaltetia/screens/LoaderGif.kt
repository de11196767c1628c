/*
 * Draws the loader_button GIF at 33 by 33 sdp, centred in the captured box, as content that takes
 * an AnimatedVisibilityScope.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.R
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.sdp

internal class LoaderGif(private val thisBox: BoxScope) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        GifImage(
            with(thisBox) {
                Modifier
                    .width(33.sdp)
                    .height(33.sdp)
                    .align(Alignment.Center)
            },
            R.drawable.loader_button,
            false
        )
    }
}
