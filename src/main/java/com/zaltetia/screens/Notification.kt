/*
 * Displays a transient notification card over the full screen, drawn inside a fade-in/fade-out
 * animation that is driven by a remembered visibility flag. The card's container color depends on
 * the type string, and its body is one of two layouts, chosen by whether an image is supplied. The
 * same click callback is passed to both layouts.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen
import ir.kaaveh.sdpcompose.sdp

@Composable
fun ShowNotification(
    icon: Int,
    title: String,
    subTitle: String,
    type: String,
    image: String,
    onclick: () -> Unit,
) {
    // Starts true, so the card is visible on first composition; remember keeps the flag across
    // recompositions.
    val showNotification = remember { mutableStateOf(true) }
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // Fades the card in while the flag is true and fades it out when it becomes false.
        AnimatedVisibility(
            visible = showNotification.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The top padding pushes the card down from the top of the full-size box.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp, top = 80.sdp, end = 8.sdp, bottom = 8.sdp), // Margin around the card
                    colors = CardDefaults.cardColors(
                        containerColor =
                            if (type == "fail" || type == "place_bet_error") {
                                // Only the exact types "fail" and "place_bet_error" get this
                                // color; every other type string, including unknown ones, falls
                                // through to successGreen.
                                buttonCancel
                            } else {
                                successGreen
                            },
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 4.sdp,
                    ),
                ) {
                    // Any non-empty image selects the participant layout, with subTitle passed as
                    // its address.
                    if (image != "") {
                        NotificationParticipant(
                            image = image,
                            title = title,
                            address = subTitle,
                            onNotificationClick = onclick,
                        )
                    } else {
                        // With no image, the icon layout is used instead, and subTitle becomes its
                        // message.
                        NotificationOtherTypes(
                            icon = icon,
                            title = title,
                            message = subTitle,
                            onNotificationClick = onclick,
                        )
                    }
                }
            }
        }
    }
}
