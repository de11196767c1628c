package com.zaltetia.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.zaltetia.ui.theme.errorRed
import com.zaltetia.ui.theme.successGreen
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * An in-screen message bar: green for success, red otherwise (the toast colours). The caller's
 * modifier sizes and places it, so a zero height hides it; the clip keeps the text inside while
 * the height animates.
 */
@Composable
fun CustomSnackBar(message: String, isSuccess: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.sdp))
            .background(if (isSuccess) successGreen else errorRed)
            .padding(horizontal = 12.sdp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = message,
            color = Color.White,
            fontSize = 12.ssp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
