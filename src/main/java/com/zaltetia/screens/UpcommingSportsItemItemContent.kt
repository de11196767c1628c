/*
 * Draws one market card for a lazy list of upcoming sports items. The item index picks the market,
 * and a tap is wired to UpcommingSportsItemClickAction for this match and market. One modifier
 * chain layers the shadow, background, border and padding, and the card's text is the market's bet
 * name.
 */
package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class UpcommingSportsItemItemContent(
    private val items: List<ActiveMarket>,
    private val matchInlined: ActiveMatch
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items raises IndexOutOfBoundsException.
        val market = items[index]
        // Order matters here. The outer 2.sdp padding is not covered by the background or border.
        // Because clickable comes after the 7 by 5 sdp inner padding, only the inner area responds
        // to taps.
        val modifier = Modifier.
            padding(2.sdp).
            advancedShadow(
                color = MaterialTheme.colorScheme.primary,
                offsetY = 3.sdp,
                blurRadius = 4.sdp,
                borderRadius = 4.sdp,
                spread = 2.0f
            ).
            background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(4.sdp)
            ).
            border(
                0.5.dp,
                MaterialTheme.colorScheme.primary,
                RoundedCornerShape(4.sdp)
            ).padding(
                start = 7.sdp,
                end = 7.sdp,
                top = 5.sdp,
                bottom = 5.sdp
            ).clickable(
                onClick = UpcommingSportsItemClickAction(matchInlined, market),
            )

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // appBetName must be non-null here, because a null name makes !! throw.
            Text(
                text = market.appBetName!!,
                color = Color.Black,
                fontSize = 10.ssp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
