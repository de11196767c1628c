/*
 * Renders a tappable card that holds the cash-out control for one market. Tapping the card flips
 * the model's openCashout flag and writes the activity's matchList value back to it. The card's
 * content picks mid, high and step values for CustomCashoutUi from two flags, isPreMatch and
 * isMultiMarket. It passes the model's mmId as the match id and starts the control at its high
 * value.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.data.response.MarketModel
import com.zaltetia.ui.theme.cashOutColor
import ir.kaaveh.sdpcompose.sdp

/**
 * Holds only the market model and the activity whose matchList the click handler writes to.
 */
internal class MarketActivityCashoutUi1(
    private val model: MarketModel,
    private val activity: MarketActivity,
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The full-width box lets the card be centred through align.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The card has no padding at the top and 8 at the bottom, so stacked cards are
            // separated only below.
            Card(
                modifier =
                    Modifier
                        .padding(6.sdp, 0.sdp, 6.sdp, 8.sdp)
                        .align(Alignment.Center)
                        .clickable(onClick = {
                            model.openCashout = !model.openCashout
                            activity.matchList.value = activity.matchList.value
                        }),
                colors = CardDefaults.cardColors(containerColor = cashOutColor),
                elevation = CardDefaults.cardElevation(4.sdp),
                content = {
                    val cashoutLow =
                        when {
                            // Both flags are checked together first, so a pre-match multi market
                            // gets 10000 rather than falling into the pre-match-only branch.
                            model.isPreMatch && model.isMultiMarket -> 10000
                            // This value is passed as mid, while low is always 0, so a pre-match
                            // single market spans 0 to 100000 to 200000.
                            model.isPreMatch -> 100000
                            // A live multi market has the smallest mid of the four cases.
                            model.isMultiMarket -> 1200
                            else -> 12000
                        }
                    val cashoutHigh =
                        when {
                            // Same branch order as cashoutLow. For example, a live single market
                            // gives mid 12000, high 24000 and step 10000.
                            model.isPreMatch && model.isMultiMarket -> 300000
                            // Here high is only twice mid, 100000 to 200000, the narrowest ratio
                            // apart from the live single market.
                            model.isPreMatch -> 200000
                            // A live multi market runs from mid 1200 up to 240000, the widest gap
                            // from mid to high.
                            model.isMultiMarket -> 240000
                            else -> 24000
                        }
                    val cashoutStep =
                        when {
                            // A pre-match multi market moves in steps of 10000, so 29 steps
                            // separate mid 10000 from high 300000.
                            model.isPreMatch && model.isMultiMarket -> 10000
                            // One step of 100000 separates mid 100000 from high 200000.
                            model.isPreMatch -> 100000
                            model.isMultiMarket -> 1000
                            else -> 10000
                        }
                    CustomCashoutUi(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(6.sdp, 8.sdp, 8.sdp, 8.sdp),
                        low = 0,
                        mid = cashoutLow,
                        high = cashoutHigh,
                        step = cashoutStep,
                        fMatchId = model.mmId,
                        defaultValue = cashoutHigh,
                    )
                },
            )
        }
    }
}
