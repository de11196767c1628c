/*
 * Opens a match's market screen on click. It copies the super-over flag, market id, match id and
 * tournament into the activity's view model, then navigates.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch

internal class UpcommingMatchClick(
    private val match: ActiveMatch,
    private val market: ActiveMarket
) : Function0<Unit> {
    override operator fun invoke() {
        activity!!.appViewModel.isSuperOver = match.isSuperOver
        activity!!.appViewModel.marketId = market.appBetID.toString()
        // Runs after isSuperOver and marketId are set and before setMatchId.
        activity!!.appViewModel.initSet()
        activity!!.appViewModel.setMatchId(match.appMatchID.toString())
        activity!!.appViewModel.tournamentName = match.appTournament
        // Navigation comes last, so the "market" screen opens with the fields already set.
        activity!!.navController.navigate(
            "market")
    }
}
