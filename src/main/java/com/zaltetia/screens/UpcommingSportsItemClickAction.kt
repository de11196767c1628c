/*
 * Click callback that stores the tapped match and market in the activity's appViewModel, then
 * navigates to the "market" route.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch

internal class UpcommingSportsItemClickAction(
    private val match: ActiveMatch,
    private val market: ActiveMarket
) : () -> kotlin.Unit {
    override fun invoke() {
        activity!!.appViewModel.isSuperOver = match.isSuperOver
        activity!!.appViewModel.marketId = market.appBetID.toString()
        // initSet runs after isSuperOver and marketId are set, but before the match ID and
        // tournament name are set.
        activity!!.appViewModel.initSet()
        activity!!.appViewModel.setMatchId(match.appMatchID.toString())
        activity!!.appViewModel.tournamentName = match.appTournament
        activity!!.navController.navigate("market")
    }
}
