package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.R
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.sdp

/**
 * Loader content for an AnimatedVisibility block. It takes the enclosing BoxScope because align is
 * only available inside a Box.
 */
internal class KycLoaderGif(
    private val scope: BoxScope
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, composer: Composer, p3: Int) {
        // Drawn as a 60 sdp square centred in that Box.
        GifImage(
            scope.align(
                Modifier
                    .width(60.sdp)
                    .height(60.sdp), Alignment.Center
            ), R.drawable.loader_button,
            false, 150, 150
        )
    }
}
