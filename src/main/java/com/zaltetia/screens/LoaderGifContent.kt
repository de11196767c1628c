/*
 * Composable loader that shows the loader_button GIF at 60 by 60 sdp, centred in the caller's box.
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

/**
 * The receiver is AnimatedVisibilityScope, so the BoxScope comes in as a parameter and align is
 * reached through with(thisBox).
 */
@Composable
internal fun AnimatedVisibilityScope.LoaderGifContent(thisBox: BoxScope) = GifImage(
    with(
        thisBox
    ) { Modifier
        .width(60.sdp)
        .height(60.sdp)
        .align(Alignment.Center) }, R.drawable.loader_button, false, 150, 150
)
