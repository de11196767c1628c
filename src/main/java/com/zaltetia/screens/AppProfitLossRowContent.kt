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
import kotlin.text.startsWith

/**
 * Current profit/loss, with the projected value shown beside it for the selected bId.
 */
internal class AppProfitLossRowContent(
    private val model: RunnerModel?,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            modifier = Modifier.padding(top =4.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // model and AppProfitLossVal must both be non-null here, or either !! throws.
            Text(
                text = "${model!!.AppProfitLossVal!!.value}",
                color = if (model.AppProfitLossVal?.value!!.startsWith("-")) buttonCancel else successGreen,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 11.ssp,
                maxLines = 1
            )
            // Hidden whenever the projected value is zero or another bId is selected.
            AnimatedVisibility(
                visible =
                model.projectedAppProfitLossVal.value.toDoubleOrNull() != 0.0 && marketPage!!.selectedBetId.value == model.bId
            ) {
                // Runs inside AnimatedVisibility, which supplies the scope it needs as its receiver
                // (wrapped in with(...) { Content() } it called this Content again, without end).
                ProjectedProfitLossContent(model)
            }
        }
    }
}
