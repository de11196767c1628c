/*
 * Holds a composable lambda, run in an AnimatedVisibilityScope, that lays out a mouse icon and a
 * "Net Banking" label in a vertically centered row. Both take the onBackground color from the
 * current MaterialTheme color scheme, so icon and text always match.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import com.zaltetia.R

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal object `ComposableSingletons$DespositPageKt$34` {
  val lambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
          // ColorFilter.tint recolors the drawable to onBackground, the same color the label below
          // uses.
          Image(
            painter = painterResource(R.drawable.ic_mouse),
            contentDescription = "",
            modifier = Modifier.size(18.sdp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
          )
          // A 4.sdp gap separates the icon from the label.
          Spacer(modifier = Modifier.size(4.sdp))
          // The 2.sdp top padding shifts the text down relative to the icon, which the Row centers
          // vertically.
          Text(
            text = "Net Banking",
            modifier = Modifier.padding(top = 2.sdp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 11.ssp
          )
        }
      }

}
