/*
 * Builds row content for the deposit screen: a shadowed white circular badge with the Telegram
 * icon, a 10.sdp spacer, then a bold black 10.ssp label. It is a RowScope extension, so only a
 * Row's content block can invoke it, and that Row places the pieces in a line.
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
 * The shadow modifier comes before the background and the border, so the white circle and its
 * 0.5.dp outline are painted on top of the shadow.
 */
internal val ComposableSingletonsDespositPage18: @Composable RowScope.() -> Unit = {

        Box(
            modifier = Modifier
                .size(20.sdp)
                .advancedShadow(color = Color.Black, borderRadius = 18.sdp,
                    offsetX = 2.dp, offsetY = 2.dp, spread = 1.5f)
                .background(Color.White, CircleShape)
                .border(BorderStroke(0.5.dp, Color.Black),CircleShape),
            contentAlignment = Alignment.TopStart,
        ){

            // Centre alignment on the image replaces the Box's TopStart default: 14.sdp inside
            // 20.sdp leaves a 3.sdp margin all round.
            Image(painter = painterResource(id= R.drawable.ic_telegram), contentDescription ="",
                modifier = Modifier.align(Alignment.Center).size(14.sdp))
        }
        Spacer(modifier = Modifier.size(10.sdp))
        Text(text = "Deposit with telegram",
            fontSize = 10.ssp, color = Color.Black, lineHeight = 13.ssp,
            fontWeight = FontWeight.Bold
        )
}
