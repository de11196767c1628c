/*
 * Draws one runner's profit-and-loss row: the current value in a single line coloured by its sign,
 * then the projected value. The projected value animates in only while this runner is the selected
 * bet. The selection comes from the shared marketPage state, which the back and lay click handlers
 * write.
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

private class MarketPageItemManualMatchAnimatedContent(
    private val model: RunnerModel?
) {


    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            modifier = Modifier.padding(top = 4.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // model must not be null here, since the !! throws otherwise. A value such as "-12.50"
            // is drawn in buttonCancel, and "12.50" or an empty string in successGreen.
            Text(
                fontSize = 9.ssp,
                text = model?.AppProfitLossVal!!.value,
                color = if (model.AppProfitLossVal.value.startsWith("-")) buttonCancel else successGreen,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 11.ssp,
                maxLines =  1,
            )
            val profitVal = model.projectedAppProfitLossVal.value
            // Shown only for the runner whose bId equals selectedBID and whose projected value
            // is not zero.
            AnimatedVisibility(
                visible = profitVal.toDoubleOrNull() != 0.0 && marketPage!!.selectedBetId.value == model.bId,
            ) {
                with(ProjectedProfitLossContent(model)) { Content() }
            }
        }
    }
}
