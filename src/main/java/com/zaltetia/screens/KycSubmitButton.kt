/*
 * Renders the full-width Submit button of the KYC form inside an animated-visibility block. The
 * button holds no logic of its own. Each tap runs a KycSubmitClick built from the same
 * proof-number and error states, so a failed check lands in the state that KycProofErrorText
 * displays.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ir.kaaveh.sdpcompose.sdp

internal class KycSubmitButton(
    private val proofNumber: MutableState<String>,
    private val proofNumberError: MutableState<String>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Button(
            onClick = KycSubmitClick(proofNumber, proofNumberError),
            modifier = Modifier.padding(10.sdp).fillMaxWidth()
                .height(45.sdp),
            enabled = true,
            shape = RoundedCornerShape(10.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 4.sdp,
                pressedElevation = 8.sdp,
            )
        ) {
            Text(
                text = "Submit",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

}
