/*
 * Draws a trailing row: a small spacer, a right-arrow icon, another spacer, then the runner's
 * projectedAppProfitLossVal text. The color comes from the text itself, using buttonCancel when it
 * starts with "-" and successGreen otherwise. For example, "-12.50" shows in buttonCancel and
 * "12.50" in successGreen. Sizes use sdp and ssp so they scale with screen width.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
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
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Arrow followed by the runner's projected profit/loss, red when negative.
@Composable
fun AnimatedVisibilityScope.ManualMatchTrailing(
    runner: RunnerModel?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically, modifier = Modifier,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.size(4.sdp))

        Icon(
            painter = painterResource(R.drawable.ic_long_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(12.sdp),
        )
        Spacer(Modifier.size(4.sdp))

        // runner and its projectedAppProfitLossVal must be non-null, because the !! throws instead
        // of drawing an empty row.
        val runnerProfitToDepth = runner?.projectedAppProfitLossVal!!.value

        // The check is on the text prefix, not a parsed number, so "-0.00" is also colored
        // buttonCancel.
        val textColor =
            if (runner?.projectedAppProfitLossVal!!.value.startsWith("-")) buttonCancel
            else successGreen

        // maxLines 1 keeps long values on a single line next to the arrow.
        Text(
            runnerProfitToDepth, color = textColor, fontSize = 9.ssp,
            fontWeight = FontWeight.SemiBold, lineHeight = 11.ssp, maxLines = 1
        )
    }
}
