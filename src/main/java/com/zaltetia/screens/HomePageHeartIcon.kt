/*
 * Shows the ic_heart vector drawable as a black icon, 10.sdp square.
 */
package com.zaltetia.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.vectorResource
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp

@Composable
fun HomePageHeartIcon() {
    // The empty contentDescription gives accessibility services no label, and the fixed Black tint
    // replaces the drawable's own colors.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_heart),
        contentDescription = "",
        modifier = Modifier
            .size(10.sdp),
        tint = Color.Black
    )
}
