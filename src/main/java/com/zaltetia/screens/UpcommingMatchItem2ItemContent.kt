/*
 * Renders one market of a lazy list as a tappable card. The lazy list calls invoke with an item
 * index, which picks the market from the captured list. A modifier chain draws the card, and a
 * click handler built from the captured match and that market is attached. The card shows only the
 * market's bet name.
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

// Item body of the markets list in UpcommingMatchItem2.
class UpcommingMatchItem2ItemContent(
    private val items: List<ActiveMarket>,
    private val matchInlined: ActiveMatch
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size.
        val market = items[index]
        // Modifiers apply from outer to inner. The 2.sdp margin sits outside the background and
        // border, which share the 4.sdp corner shape. Because clickable follows the 7 by 5 sdp
        // inner padding, only the area inside that padding takes taps.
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
                onClick = UpcommingMatchClick(matchInlined, market),
            )

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The !! throws NullPointerException when appBetName is null, so every market in items
            // needs a name.
            Text(
                text = market.appBetName!!,
                color = Color.Black,
                fontSize = 10.ssp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
