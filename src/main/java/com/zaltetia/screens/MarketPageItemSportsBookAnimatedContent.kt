/*
 * Shows a runner's current profit/loss and liability side by side in one row, each red-toned via
 * buttonCancel when its text starts with "-" and green otherwise. It then animates in a projected
 * profit/loss panel for the runner selected in the shared marketPage state. Content is an
 * extension on AnimatedVisibilityScope, so it can only be called from inside an AnimatedVisibility
 * content block. All values are read from state holders, so the row recomposes when the model or
 * the marketPage selection changes.
 */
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

internal class MarketPageItemSportsBookAnimatedContent(
    private val model: RunnerModel
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {

        Row(
            modifier = Modifier.padding(top = 4.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Colour follows only the leading sign of the text, so "-12.50" gets buttonCancel
            // while "0.00" and "12.50" get successGreen.
            Text(
                text = model.AppProfitLossVal.value,
                color = if (model.AppProfitLossVal.value.startsWith("-")) buttonCancel else successGreen,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 11.ssp,
                maxLines = 1
            )
            // The leading comma makes the two texts read as one pair, for example "150.00,-40.00",
            // with each half coloured by its own sign.
            Text(
                text = ",${model.AppLiabilityVal.value}",
                color = if (model.AppLiabilityVal.value.startsWith("-")) buttonCancel else successGreen,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 11.ssp,
                maxLines = 1
            )
            // Needs both projected values non-zero and this runner's bId selected. The texts are
            // read as numbers, so "0.00" counts as zero and "0.05" does not.
            AnimatedVisibility(
                visible = (model.projectedAppProfitLossVal.value.toDoubleOrNull() != 0.0 && model.projectedLiabilityVal.value.toDoubleOrNull() != 0.0
                ) && marketPage!!.selectedBetId.value == model.bId
            ) {
                SportsBookProfitLossContent(model)
            }
        }
    }
}
