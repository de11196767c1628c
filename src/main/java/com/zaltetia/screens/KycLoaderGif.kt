/*
 * Draws a loading animation, 60 by 60 sdp, centred in a Box and meant to run inside an
 * animated-visibility block.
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

internal class KycLoaderGif(
    private val scope: BoxScope
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        GifImage(
            with(scope) {
                Modifier
                    .width(60.sdp)
                    .height(60.sdp)
                    .align(Alignment.Center)
            }, R.drawable.loader_button,
            false, 150, 150
        )
    }
}
