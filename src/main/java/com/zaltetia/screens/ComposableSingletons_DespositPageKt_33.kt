/*
 * Holds a composable lambda, run in an AnimatedVisibilityScope, that shows the UPI logo as a
 * fixed-size image.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.zaltetia.R

import ir.kaaveh.sdpcompose.sdp

internal object `ComposableSingletons$DespositPageKt$33` {
  /**
   * Width and height are set separately so the image box is 50 by 18 sdp rather than square.
   */
  val lambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
          painter = painterResource(R.drawable.ic_upi),
          contentDescription = "",
          modifier = Modifier.width(50.sdp).height(18.sdp)
        )
      }

}
