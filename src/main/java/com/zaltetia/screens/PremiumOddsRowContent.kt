/*
 * Draws a runner's profit-or-loss line in the premium odds list: first the current value as text,
 * then an animated projected value. The current value is coloured by its sign. The function
 * extends AnimatedVisibilityScope and reads marketPage's selectedBetId to decide whether the
 * projection appears.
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

@Composable
private fun AnimatedVisibilityScope.PremiumOddsRowContent(model: RunnerModel) {
        Row(
            modifier = Modifier.padding(top = 4.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                val ssp = 11.ssp
                val value = model.AppProfitLossVal.value
                val color = when {
                    // Only a leading minus picks buttonCancel, so "-12.50" is drawn in
                    // buttonCancel while "0.00" and "12.50" use successGreen.
                    value.startsWith("-") -> buttonCancel
                    else -> successGreen
                }
                Text(
                    text = value,
                    fontSize = 9.ssp,
                    color = color,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = ssp,
                    maxLines = 1
                )
                // The projected value is shown only for the selected runner and when it is not zero
                val zipVal = model.projectedAppProfitLossVal.value
                val visible = zipVal.toDoubleOrNull() != 0.0 && marketPage!!.selectedBetId.value == model.bId
                AnimatedVisibility(
                    visible = visible,
                    content = {
                        ProjectedProfitLossContent(model)
                    })
            })
}
