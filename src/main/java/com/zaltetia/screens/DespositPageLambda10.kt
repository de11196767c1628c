/*
 * Adds a composable extension on AnimatedVisibilityScope that draws a full-width "Next" button in
 * the tertiary colour. The button cannot react, because onClick is empty and enabled is false.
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
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp

internal object DespositPageLambda10 {
    // Disabled button shown inside the AnimatedVisibility block
    @Composable
    fun AnimatedVisibilityScope.Content_Button() {
        // Padding comes before fillMaxWidth, so the button spans the width left after 8.sdp on
        // each side, at a fixed 40.sdp height.
        Button(
            onClick = {},
            modifier = Modifier.padding(start = 8.sdp, end = 8.sdp).fillMaxWidth()
                .height(40.sdp),
            enabled = false,
            shape = RoundedCornerShape(10.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 4.sdp,
                pressedElevation = 8.sdp
            )
        ) {
            Text(text = "Next")
        }
    }
}
