/*
 * Draws a small bold INPLAY label for a match row, with white text when the match is flagged in
 * play and black otherwise.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.data.response.ActiveMatch
import ir.kaaveh.sdpcompose.ssp

internal class InPlayLabel(
    private val match: ActiveMatch
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Text(
            text = "INPLAY",
            color = if (match.isAppInPlay) Color.White else Color.Black,
            fontSize = 8.ssp,
            fontWeight = FontWeight.Bold,
            lineHeight = 9.ssp
        )
    }
}
