/*
 * Renders one market of an in-play match as a bordered, clickable tile that shows the market's
 * name. The item at the given index is cast to ActiveMarket. Tapping the tile copies the match's
 * super-over flag, the market and match ids, and the tournament name into the activity's view
 * model, then navigates to the "market" route. InplayMarketItem builds a new content object on
 * each call and invokes it within the caller's LazyItemScope.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class InplayMatchItemContent(
    private val items: List<Any?>,
    private val match: ActiveMatch,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any item that is not an ActiveMarket fails here with a ClassCastException.
        val market = items[index] as ActiveMarket
        Box(
            modifier = Modifier
                .padding(2.sdp)
                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(4.sdp))
                .border(
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                    shape = RoundedCornerShape(4.sdp),
                )
                .padding(horizontal = 6.sdp, vertical = 4.sdp)
                .clickable {
                    // initSet runs after the super-over flag and market id are stored but before
                    // the match id and tournament name are, so during initSet only the first two
                    // hold this tile's values.
                    activity!!.appViewModel.isSuperOver = match.isSuperOver
                    // Ids are stored as text, so an appBetID of 42 becomes "42".
                    activity!!.appViewModel.marketId = market.appBetID.toString()
                    activity!!.appViewModel.initSet()
                    activity!!.appViewModel.setMatchId(match.appMatchID.toString())
                    activity!!.appViewModel.tournamentName = match.appTournament
                    activity!!.navController.navigate("market")
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // A null appBetName throws here because of the non-null assertion.
            Text(
                text = market.appBetName!!,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.ssp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/** One racing market of an in-play match, as a tile in the match's LazyRow. */
@Composable
fun LazyItemScope.InplayMarketItem(items: List<Any?>, match: ActiveMatch, index: Int) {
    InplayMatchItemContent(items, match)(this, index)
}
