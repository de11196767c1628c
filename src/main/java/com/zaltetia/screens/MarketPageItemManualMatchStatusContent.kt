/*
 * Draws a runner's status text, centred in its cell. When this runner's popup is open, it first
 * commits the entered stake and profit through updateRunnerData, then closes the popup, clearing
 * the same marketPage fields that the back and lay handlers clear. The text is read from
 * status.element each time this composes.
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

import kotlin.jvm.internal.Ref

internal class MarketPageItemManualMatchStatusContent(
    private val model: RunnerModel?,
    private val status: Ref.ObjectRef<String>
) {

    @Composable
    fun AnimatedVisibilityScope.Content() { with(marketPage!!) {
        // The check runs on every composition, so the commit happens on the first composition
        // while the popup is open. The reset then sets popupSelectedId to 0, so later compositions
        // skip it.
        if (popupSelectedId.value == model?.btdId) {
            // The entered values are passed on before the reset below clears them.
            updateRunnerData(
                selectedBetId.value,
                selectedBetDetailId.value,
                if (stack.value.text.isEmpty()) 0F else stack.value.text.toFloat(),
                profit.value.toFloat(),
                isClose = true,
                isBack = isBackSelected.value == 1
            )
            popupSelectedId.value = 0
            selectedBetId.value = 0
            profit.value = "0.00"
            stack.value = TextFieldValue("")
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier.align centres the text inside the Box even though the Box's own alignment
            // is TopStart.
            Text(
                status.element,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 9.ssp,
                color = Color.Black,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                lineHeight = 13.ssp,
                letterSpacing = 1.ssp
            )
        }
    } }
}
