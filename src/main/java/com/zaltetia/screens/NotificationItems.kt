/*
 * Draws the body of an in-app notification pop-up in two variants, one with a picture loaded from
 * a URL and one with a drawable icon. Both pass their picture as a composable slot to one private
 * row. That row owns the layout, the text styling and the tap handling, so the variants differ
 * only in the picture.
 */
package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Pop-up body with a picture from image (a URL): the picture, then title and address. A tap runs
 * onNotificationClick.
 */
@Composable
fun NotificationParticipant(
    image: String,
    title: String,
    address: String,
    onNotificationClick: () -> Unit,
) = NotificationRow(title, address, onNotificationClick) {
    // Coil loads the URL asynchronously; Crop fills the 36.sdp square and the circle clip trims
    // it, so a picture of any shape shows as a round avatar.
    AsyncImage(
        model = image,
        contentDescription = "",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(36.sdp)
            .clip(CircleShape)
    )
}

/**
 * Pop-up body with a drawable icon, then title and message. A tap runs onNotificationClick.
 */
@Composable
fun NotificationOtherTypes(
    icon: Int,
    title: String,
    message: String,
    onNotificationClick: () -> Unit,
) = NotificationRow(title, message, onNotificationClick) {
    // The icon is drawn at 28.sdp with default fitting and no clip, smaller than the 36.sdp avatar
    // of the other variant.
    Image(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = Modifier.size(28.sdp)
    )
}

/** The pop-up body's row: the picture, then title and message; a tap runs onNotificationClick. */
@Composable
private fun NotificationRow(title: String, message: String, onNotificationClick: () -> Unit, picture: @Composable () -> Unit) {
    // clickable comes before padding, so the whole row, including its 10.sdp margin, takes the
    // tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onNotificationClick)
            .padding(10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slot runs inside the Row, so the picture is laid out before the texts and centred
        // vertically with them.
        picture()
        Spacer(Modifier.width(8.sdp))
        Column {
            // Both texts are fixed white rather than theme colours, so they need a dark surface
            // behind the row.
            Text(text = title, color = Color.White, fontSize = 12.ssp, fontWeight = FontWeight.Bold)
            Text(text = message, color = Color.White, fontSize = 10.ssp)
        }
    }
}
