package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.zaltetia.data.response.RunnerModel
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal class ItemMainMatchAppProfitContent(private val model: RunnerModel?) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier
                .padding(top = 1.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The !! throws if model or AppProfitLossVal is null. The sign rule matches the
            // projected value: a leading "-" uses buttonCancel, otherwise successGreen.
            Text(
                text = model?.AppProfitLossVal!!.value,
                color = if (model?.AppProfitLossVal!!.value.startsWith("-")) buttonCancel else successGreen,
                fontWeight = FontWeight.SemiBold,
                fontSize = 9.ssp,
                lineHeight = 11.ssp,
                maxLines = 1
            )
            // Projected value is shown only when non-zero and this runner's market is selected
            AnimatedVisibility((model!!.projectedAppProfitLossVal.value
                .toDoubleOrNull()?.let { it != 0.0 } ?: true)
                        && marketPage!!.selectedBetId.value == model.bId){
                // The check parses the text as a number, so "0.0" and "-0.0" both hide this, while
                // "0.05" and "1.5" show it.
                ItemMainMatchProfitLossContent(model).invoke(this)
            }
        }
    }
}
