package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Draws the label in a bordered box, with a circular badge holding the count at its top end.
@Composable
fun ItemFancyLable(lable: String, count: String) {
    Box {

        // The first padding lies outside the background and border, leaving a 6.sdp top and 4.sdp
        // end gap so the badge overlaps the box corner. The second padding is inside the border.
        // The box is fixed at 16 by 13 sdp, so labels must be short.
        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 6.sdp, end = 4.sdp, bottom = 0.dp)
                .width(16.sdp)
                .height(13.sdp)
                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(4.sdp))
                .border(0.5.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(4.sdp))
                .padding(horizontal = 2.sdp, vertical = 0.dp)
        ) {
            Text(
                text = lable,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 7.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 8.ssp,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // Declared after the bordered box so it draws on top. TopEnd refers to the outer Box,
        // which is sized by the padded box.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary, CircleShape)
                .align(Alignment.TopEnd)
        ) {
            // A one-character count gets 3.sdp side padding so the badge stays roughly round.
            // Longer counts get 1.sdp so the badge widens less.
            Text(
                text = count,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 7.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 7.ssp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        horizontal = if (count.length == 1) 3.sdp else 1.sdp,
                        vertical = 1.sdp
                    )
            )
        }


    }
}
