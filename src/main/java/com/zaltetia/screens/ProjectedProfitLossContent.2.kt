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
import com.zaltetia.ui.theme.ButtonCancel
import com.zaltetia.ui.theme.SuccessGreen
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Draws an arrow and then the projected value. It needs an AnimatedVisibilityScope, so it is
 * called from inside AnimatedVisibility content.
 */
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
                    // The colour depends only on a leading minus sign in the formatted text. Any
                    // other text, including an empty string, is shown in green.
                    value.startsWith("-") -> ButtonCancel
                    else -> SuccessGreen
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
