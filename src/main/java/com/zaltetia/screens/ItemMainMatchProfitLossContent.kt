/*
 * Draws a runner's projected profit or loss as one row: a spacer, a right-arrow icon tinted with
 * the theme's onBackground colour, another spacer, then the value text.
 * ItemMainMatchAppProfitContent calls it inside AnimatedVisibility and passes that scope on. So it
 * appears after the current value only when the projected value is non-zero and the runner's
 * market is selected.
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

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal class ItemMainMatchProfitLossContent(private val model: RunnerModel?) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The two 4.sdp spacers leave equal gaps on either side of the 12.sdp icon.
            Spacer(modifier = Modifier.size(4.sdp))
            Icon(
                painter = painterResource(id = R.drawable.ic_long_arrow_right),
                contentDescription = "",
                modifier =
                    Modifier
                        .size(12.sdp),
                tint = MaterialTheme.colorScheme.onBackground
            )
            Spacer(modifier = Modifier.size(4.sdp))
            // The !! throws when model or projectedAppProfitLossVal is null. Colour is chosen from
            // the text alone: "-3.2" gives buttonCancel, while "3.2" gives successGreen.
            Text(
                text = model?.projectedAppProfitLossVal!!.value,
                color = if (model?.projectedAppProfitLossVal!!.value.startsWith("-")) buttonCancel else successGreen,
                fontWeight = FontWeight.SemiBold,
                fontSize = 9.ssp,
                lineHeight = 11.ssp,
                maxLines = 1
            )
        }
    }
}
