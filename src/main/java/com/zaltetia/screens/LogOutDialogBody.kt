/*
 * Builds the logout confirmation as a Compose column: a bold heading, a centred question, then a
 * row of two equal-width buttons. Their click handlers come ready-made from helper functions given
 * the shell, so this body only lays them out. The column also reports its laid-out size to the
 * caller's state as it changes.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * The logout question with its two answers: No only hides the dialog (LogOutDialogNo), Yes logs
 * out and closes the shell (LogOutDialogConfirm). The body's measured size goes into sizeInDp.
 */
@Composable
fun LogOutDialogBody(density: Density, sizeInDp: MutableState<DpSize>, homeActivity: HomeActivity2) {
    // onSizeChanged sits after padding, so the size it reports is the content inside the 16.sdp
    // padding, not including it. The density goes to the callback because that size arrives in
    // pixels while sizeInDp holds Dp values.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.sdp)
            .onSizeChanged(LogOutDialogSizeChanged(density, sizeInDp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Logout",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Bold
        )
        // In a column only the height of this square spacer adds space.
        Spacer(modifier = Modifier.size(10.sdp))
        Text(
            text = "Are you sure you want to logout?",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(16.sdp))
        // spacedBy puts 10.sdp between the buttons and weight(1f) on both splits the rest evenly,
        // so each is half of the row width minus 10.sdp.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.sdp)) {
            // The outlined button has no fill, so its label uses onBackground to stay readable
            // against the dialog behind it.
            OutlinedButton(
                onClick = LogOutDialogNo(homeActivity),
                modifier = Modifier.weight(1f).height(38.sdp),
                shape = RoundedCornerShape(10.sdp)
            ) {
                Text(text = "No", color = MaterialTheme.colorScheme.onBackground, fontSize = 12.ssp)
            }
            // The filled primary button marks Yes as the main action, and its label uses onPrimary
            // so it contrasts with that fill.
            Button(
                onClick = LogOutDialogConfirm(homeActivity),
                modifier = Modifier.weight(1f).height(38.sdp),
                shape = RoundedCornerShape(10.sdp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "Yes", color = MaterialTheme.colorScheme.onPrimary, fontSize = 12.ssp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
