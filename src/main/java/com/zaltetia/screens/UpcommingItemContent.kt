/*
 * Draws one market of a match as a rounded, bordered and shadowed card labelled with the market's
 * name. Tapping the card copies the match's super-over flag, ID and tournament and the market's
 * bet ID into the activity's app view model, calls initSet, and then navigates to the "market"
 * route. marketItem wraps an UpcommingItemContent around the list and match and invokes it for one
 * index, so each card reads its market from items at that index.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Keeps the whole market list plus its match, so one instance can render any position; invoke
 * never uses its scope argument.
 */
class UpcommingItemContent(
    private val items: List<ActiveMarket>,
    private val match: ActiveMatch,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException here.
        val current = items[index]
        // The outer padding leaves room for the shadow, and the inner padding sits before
        // clickable, so only the area inside that padding takes taps.
        Box(
            modifier = Modifier
                .padding(2.sdp)
                .advancedShadow(
                    color = MaterialTheme.colorScheme.primary,
                    borderRadius = 4.sdp,
                    blurRadius = 3.sdp,
                    offsetX = 2.dp
                )
                .background(
                    MaterialTheme.colorScheme.background,
                    RoundedCornerShape(4.sdp)
                )
                .border(
                    BorderStroke(
                        0.5.dp,
                        MaterialTheme.colorScheme.primary
                    ), RoundedCornerShape(4.sdp)
                )
                .padding(start = 7.sdp, end = 7.sdp, top = 5.sdp, bottom = 5.sdp)
                .clickable(
                    onClick = {
                        activity!!.appViewModel.isSuperOver = match.isSuperOver
                        activity!!.appViewModel.marketId = "${current.appBetID}"
                        activity!!.appViewModel.initSet()
                        activity!!.appViewModel.setMatchId("${match.appMatchID}")
                        activity!!.appViewModel.tournamentName=match.appTournament
                        
                        activity!!.navController.navigate("market")
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) { Text(text = current.appBetName!!,color = Color.Black, fontSize = 10.ssp, fontWeight = FontWeight.SemiBold) }
    }
}

/** One racing market of an upcoming match, as a card in the match's LazyRow. */
@Composable
fun LazyItemScope.marketItem(items: List<ActiveMarket>, match: ActiveMatch, index: Int) {
    // Builds a new content object on every composition and calls its invoke operator with this
    // scope.
    UpcommingItemContent(items, match)(this, index)
}
