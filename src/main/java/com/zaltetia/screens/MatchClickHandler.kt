/*
 * Handles a click on a match entry. Horse-racing entries only show a toast. Other entries close
 * the drawer, point the view model at the match with no market chosen, and navigate to the market
 * route.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.utils.ToastManager
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class MatchClickHandler(
    private val isHorseRacing: Ref.BooleanRef,
    private val activity: HomeActivity2,
    private val match: ActiveMatch
) : () -> Unit {
    override fun invoke() {
        // The ref is read at click time, so a value set after this handler was built still counts.
        if (isHorseRacing.element) {
            ToastManager.success(activity.context, "Please click specific event")
        } else {
            activity.scope.launch {
                activity.drawerState.close()
            }
            // If a market page is already open, it is torn down and popped first, so the new
            // market route replaces it rather than stacking on top.
            if (activity.marketPageOpen) {
                activity.isNewsShow.value = false
                performDestroy()
                activity.navController.popBackStack()
            }
            activity.appViewModel.isSuperOver = match.isSuperOver
            activity.appViewModel?.marketId = null
            activity.appViewModel?.initSet()
            activity.appViewModel?.setMatchId(match.appMatchID.toString())
            activity.appViewModel?.tournamentName = match.appTournament
            activity.navController.navigate("market")
        }
    }
}
