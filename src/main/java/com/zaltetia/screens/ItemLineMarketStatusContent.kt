/*
 * Renders a runner's market status as a centred black label that fills the available space. When
 * the market page's popup selection matches this runner's id, it resets that selection. It reaches
 * the page through marketPage!!, so it throws if marketPage is null.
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

internal class ItemLineMarketStatusContent(private val model: RunnerModel?) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) { with(marketPage!!) {

        // Clears the popup selection once it points at this runner
        if (popupSelectedId.value == model?.btdId){
            // This write happens during composition, on every pass in which the two ids are equal.
            popupSelectedId.value = 0
        }

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // A null model or status gives an empty label. align(Center) overrides the Box's
            // TopStart alignment for this child.
            Text(
                text = model?.status?.value ?: "", modifier = Modifier.align(Alignment.Center),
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
