/*
 * Shows the current proof-number error in small red text under the field, meant to run inside an
 * animated-visibility block.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal class KycProofErrorText(
    private val proofNumberError: MutableState<String>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Text(
            text = proofNumberError.value,
            modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
            color = Color.Red,
            fontSize = 10.ssp,
            lineHeight = 13.ssp
        )
    }
}
