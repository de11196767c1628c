/*
 * Shows an animated loader GIF, 50 by 50 sdp and centered, as the content of an
 * animated-visibility block placed inside a Box.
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

internal class GifLoaderContent(private val thisBox: BoxScope) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        GifImage(
            with(thisBox) {
                Modifier
                    .width(50.sdp)
                    .height(50.sdp)
                    .align(Alignment.Center)
            },
            R.drawable.loader_button, false, 130, 130
        )
    }
}
