/*
 * Renders a runner's status as a small, centred, black label that fills its parent, using the
 * shared marketPage state as receiver; the !! throws if marketPage is null. Each time it composes
 * for the runner whose bet popup is open, it clears that popup selection before drawing the text.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.zaltetia.data.response.RunnerModel

import ir.kaaveh.sdpcompose.ssp

@Composable
fun AnimatedVisibilityScope.ItemSessionSelectedBadge(runner: RunnerModel?) { with(marketPage!!) {

    // While the status badge is shown, this runner's bet popup is closed
    if (popupSelectedId.value == runner?.btdId) {
        popupSelectedId.value = 0
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Falls back to an empty label when the runner or its status is null.
        Text(
            text = runner?.status?.value ?: "",
            modifier = Modifier.align(Alignment.Center),
            color = Color.Black,
            fontSize = 9.ssp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.ssp,
            textAlign = TextAlign.Center,
            lineHeight = 13.ssp
        )
    }
} }
