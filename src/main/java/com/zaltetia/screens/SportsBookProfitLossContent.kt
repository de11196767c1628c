/*
 * Draws one row for a runner: a spacer, an arrow icon, the projected profit/loss value and then,
 * after a comma, the projected liability value. Both values are small, semibold, single-line text.
 * Each value's colour depends only on its own text: a leading minus sign gives buttonCancel, and
 * anything else gives successGreen.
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

@Composable
fun AnimatedVisibilityScope.SportsBookProfitLossContent(runner: RunnerModel?) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.size(4.sdp))

        Icon(
            painter = painterResource(id = R.drawable.ic_long_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(12.sdp)
        )

        Spacer(Modifier.size(4.sdp))

        // These !! throw if the runner or its projectedAppProfitLossVal is null. For example,
        // "-25.00" is drawn in buttonCancel, while "25.00" or an empty string is drawn in
        // successGreen.
        Text(
            text = runner?.projectedAppProfitLossVal!!.value,
            color = if (runner?.projectedAppProfitLossVal!!.value.startsWith("-")) buttonCancel else successGreen,
            fontSize = 9.ssp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 11.ssp,
            maxLines = 1
        )

        // No space follows the comma, so 40.00 and -10.00 read "40.00,-10.00". The comma is not
        // part of the string that is checked for a minus sign.
        Text(
            text = ",${runner?.projectedLiabilityVal!!.value}",
            color = if (runner?.projectedLiabilityVal!!.value.startsWith("-")) buttonCancel else successGreen,
            fontSize = 9.ssp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 11.ssp,
            maxLines = 1
        )
    }
}
