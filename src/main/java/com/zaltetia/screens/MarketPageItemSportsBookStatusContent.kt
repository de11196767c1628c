/*
 * Displays a status word centred over a runner cell. It is used in place of the runner's rates. If
 * the bet slip for this runner is open when this is composed, it first submits the slip through
 * updateRunnerData and clears the selection. That mirrors the close path of the click handler, so
 * a runner that switches to a status cannot keep an open slip.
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.zaltetia.data.response.RunnerModel
import ir.kaaveh.sdpcompose.ssp

internal class MarketPageItemSportsBookStatusContent(
    private val model: RunnerModel,
    private val status: String
) {
    @Composable
    fun AnimatedVisibilityScope.Content() { with(marketPage!!) {
        // This check runs during composition. Once popupSelectedId is set to 0 it no longer
        // matches, so the submit happens once per open slip rather than on every recomposition.
        if (popupSelectedId.value == model.btdId) {
            updateRunnerData(
                selectedBetId.value,
                selectedBetDetailId.value,
                if (stack.value.text.isEmpty()) 0f else stack.value.text.toFloat(),
                profit.value.toFloat(),
                true,
                isBackSelected.value == 1
            )
            popupSelectedId.value = 0
            selectedBetId.value = 0
            profit.value = "0.00"
            stack.value = TextFieldValue("")
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = status,
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 9.ssp,
                fontWeight = FontWeight.W900,
                letterSpacing = 1.ssp,
                textAlign = TextAlign.Center,
                lineHeight = 13.ssp
            )
        }
    } }
}
