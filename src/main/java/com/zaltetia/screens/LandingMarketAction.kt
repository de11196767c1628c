/*
 * Returns a handler that resets the view model's market fields, marks super over, then opens the
 * market screen.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.makeLandingMarketAction()=
    {
        launch {
                activity!!.appViewModel.isSuperOver = true
                activity!!.appViewModel?.marketId = null
                activity!!.appViewModel?.initSet()
                activity!!.appViewModel?.setMatchId("0")
                activity!!.appViewModel?.tournamentName = ""
                // Navigation runs last, after every field is set.
                activity!!.navController.navigate("market")

            }

    }
