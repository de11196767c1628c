/*
 * Draws a projected profit-or-loss figure as a right arrow followed by the value text. The text is
 * colored buttonCancel when it starts with "-" and successGreen otherwise. There are two forms: a
 * class whose Content reads a nullable model through !!, and an AnimatedVisibilityScope extension
 * function that takes a non-null model. Both need an AnimatedVisibilityScope receiver, so they can
 * only be called from inside an AnimatedVisibility content block.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.R
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.text.startsWith

/**
 * Holds the runner model; if the model is null, Content throws at the !! when it is composed.
 */
internal class ProjectedProfitLossContent (
    private val model: RunnerModel?,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.size(4.sdp))
            // Tinted with the theme's onBackground color, unlike the function form below, which
            // keeps Icon's default tint.
            Icon(
                painter = painterResource(id = R.drawable.ic_long_arrow_right),
                contentDescription = "",
                modifier = Modifier.size(12.sdp),
                tint =  MaterialTheme.colorScheme.onBackground
            )
            Spacer(Modifier.size(4.sdp))
            // Example: "-3.40" renders in buttonCancel and "3.40" in successGreen.
            Text(
                text = "${model!!.projectedAppProfitLossVal.value}",
                color = if (model.projectedAppProfitLossVal.value.startsWith("-")) buttonCancel else successGreen,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 11.ssp,
                maxLines = 1
            )
        }
    }
}

@Composable
internal fun AnimatedVisibilityScope.ProjectedProfitLossContent(model: RunnerModel) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = {
            Spacer(modifier = Modifier.size(4.sdp))
            Icon(
                painter = painterResource(R.drawable.ic_long_arrow_right),
                contentDescription = "",
                modifier = Modifier.size(12.sdp)
            )
            Spacer(modifier = Modifier.size(4.sdp))
                val ssp = 11.ssp
                val value = model.projectedAppProfitLossVal.value
                val color = when {
                    // Only a leading minus sign counts as a loss, so "0" and any other text get
                    // successGreen.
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
            })
}
