package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch

internal class UpcommingSportsItemClickAction(
    private val match: ActiveMatch,
    private val market: ActiveMarket
) : () -> kotlin.Unit {
    /**
     * initSet runs once superOver and marketId hold the new values, while matchId and
     * tournamentName still hold earlier ones; navigation comes last.
     */
    override fun invoke() {
        getActivity()!!.appViewModel.superOver = match.isSuperOver
        getActivity()!!.appViewModel.marketId = market.appBetID.toString()
        getActivity()!!.appViewModel.initSet()
        getActivity()!!.appViewModel.matchId = match.appMatchID.toString()
        getActivity()!!.appViewModel.tournamentName = match.appTournament
        getActivity()!!.navController.navigate("market")
    }
}
