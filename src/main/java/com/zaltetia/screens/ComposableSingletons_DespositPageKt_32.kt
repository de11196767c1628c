/*
 * Holds a composable lambda for a RowScope that draws a 20.sdp white circle with a thin black
 * border and a shadow, centers a 14.sdp telegram icon inside it, and then leaves a 10.sdp gap
 * before a bold 10.ssp black label.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zaltetia.R
import com.zaltetia.utils.advancedShadow

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Button content: round telegram badge followed by the label.
internal object `ComposableSingletons$DespositPageKt$32` {
  /**
   * The RowScope receiver lets the caller's Row place the badge, spacer and text side by side, and
   * because the lambda is a val on an object, one instance is created once and reused.
   */
  val lambda: @Composable RowScope.() -> Unit = {
        Box(
          modifier = Modifier
            .size(20.sdp)
            .advancedShadow(
              color = Color.Black,
              borderRadius = 18.sdp,
              blurRadius = 2.dp,
              offsetY = 2.dp,
              spread = 1.5f
            )
            .background(Color.White, CircleShape)
            .border(BorderStroke(0.5.dp, Color.Black), CircleShape)
        ) {
          // A 14.sdp icon inside the 20.sdp circle leaves a 3.sdp white ring on each side, and
          // Alignment.Center keeps it in the middle of the Box.
          Image(
            painter = painterResource(R.drawable.ic_telegram),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center).size(14.sdp)
          )
        }
        Spacer(modifier = Modifier.size(10.sdp))
        Text(
          text = "Deposit with telegram",
          color = Color.Black,
          fontSize = 10.ssp,
          fontWeight = FontWeight.Bold,
          lineHeight = 13.ssp
        )
      }

}
