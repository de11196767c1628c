/*
 * Handles a click on a market entry. It closes the drawer, loads the chosen match and market into
 * the shared view model, and then navigates to the market route.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch
import kotlinx.coroutines.launch

private class MarketSelectHandler(
    private val activity: HomeActivity2,
    private val match: ActiveMatch,
    private val market: ActiveMarket
) : () -> Unit {
    override fun invoke() {
        // The drawer closes inside a coroutine, so the view-model updates and navigation below run
        // without waiting for it.
        activity.scope.launch {
            activity.drawerState.close()
        }
        activity.appViewModel.isSuperOver = match.isSuperOver
        activity.appViewModel.run {
            // The market id is set before initSet and setMatchId, so those calls run with this
            // market already selected.
            marketId = market.appBetID.toString()
            initSet()
            setMatchId(match.appMatchID.toString())
        }
        activity.appViewModel.tournamentName = match.appTournament
        activity.navController.navigate("market")
    }
}
