/*
 * Draws the outer frame of the logout dialog. A full-width box aligned to the top start holds an
 * elevated, rounded card filled with the theme background, and LogOutDialogBody is the card's
 * content. The density, size state and activity are passed through unchanged, so the body uses
 * them and this frame does not. Padding, elevation and corner radius use sdp units, which scale
 * with screen size instead of staying fixed like dp.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import ir.kaaveh.sdpcompose.sdp

@Composable
fun LogOutDialogContent(
    density: Density,
    sizeInDp: MutableState<DpSize>,
    homeActivity: HomeActivity2
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.sdp,
                    top = 12.sdp,
                    end = 20.sdp,
                    bottom = 12.sdp
                ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 8.sdp
            ),
            shape = RoundedCornerShape(16.sdp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.background),
            content = {
                LogOutDialogBody(density, sizeInDp, homeActivity)
            }
        )
    }
}
