/*
 * Builds row content for the deposit screen: a small white circular badge holding the WhatsApp
 * icon, a 10.sdp gap, then a bold black 10.ssp label. Because the lambda extends RowScope, it must
 * run as a Row's content, which lays the three pieces side by side.
 */
package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.BorderStroke

import com.zaltetia.R
import com.zaltetia.utils.advancedShadow

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * As a top-level val, one lambda instance serves every caller. Modifier order matters here: the
 * shadow is applied before the white circle background and the border, so both draw over it.
 */
internal val ComposableSingletonsDespositPage17: @Composable RowScope.() -> Unit = {

        Box(
           modifier = Modifier
               .size(20.sdp)
                .advancedShadow(color = Color.Black, borderRadius = 18.sdp,
                    offsetX = 2.dp, offsetY = 2.dp, spread = 1.5f)
                .background(Color.White, CircleShape)
                .border(BorderStroke(0.5.dp, Color.Black),CircleShape),
            contentAlignment = Alignment.TopStart,
        ){

            // align(Center) overrides the Box's TopStart alignment for this child, so the 14.sdp
            // icon sits centred in the 20.sdp circle with 3.sdp on each side.
            Image(painter = painterResource(id= R.drawable.ic_whatsapp), contentDescription ="",
                modifier = Modifier.align(Alignment.Center).size(14.sdp))
        }
        Spacer(modifier = Modifier.size(10.sdp))
        Text(text = "Deposit with whatsapp",
            fontSize = 10.ssp, color = Color.Black, lineHeight = 13.ssp,
            fontWeight = FontWeight.Bold
        )
}
