package com.zaltetia.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.CommonApp
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveMatchResponse
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.viewmodel.HomeViewModel

var activity: HomeActivity2? = null

var homeViewModel: HomeViewModel? = null

lateinit var selectedSport: MutableState<String>

var inPlayMatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
var upCommingMatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
var matchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
var upmatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()

var fromSideDrawer = false
var sideActiveSport: ActiveSport = ActiveSport()

suspend fun handleActiveMarketResponse(response: ActiveMatchResponse?, isFromHome: Boolean) {
    try {
        // Null, non-200 or an empty match list leaves every list and tab unchanged; only the
        // finally block runs.
        if (response != null && response.statusCode == 200 && !response.getMatchList.isNullOrEmpty()) {
            val currentRoute = activity?.navController?.currentBackStackEntry?.destination?.route

            val sportList = CommonApp.instance?.appViewModel?.sportList ?: mutableStateListOf()

            val newTabs12 = DataUtils.getNewTabs12(response.getMatchList!!, sportList, activity!!.appViewModel, activity!!.preferenceManager, activity!!.lastSavedScore, isFromHome)

            activity?.let {
                it.sportList.value.clear()
                it.sportList.value.addAll(newTabs12)

                if (it.appViewModel.appId == 19 || it.appViewModel.appId == 21){
                    landingSportList.value.clear()
                    landingSportList.value.addAll(newTabs12)
                }
                // Points at the same list object as sportList, so later edits to one show in the
                // other.
                it.drawerSportList.value = it.sportList.value

            }

             // App 21 keeps the landing page's sport unless none has been chosen yet
             if ((activity!=null && activity?.appViewModel!=null && activity?.appViewModel?.appId == 21 && landingSelectedSport.isEmpty())
                 || activity?.appViewModel?.appId != 21) {
                 // This is set before updateMatchLists, which filters matchList and upmatchList by
                 // the selected sport.
                 getSelectedSport().value =
                     if(currentRoute == "sports_page" || currentRoute == "landingPage") {
                         if(activity!!.sportList.value.isNotEmpty()) {
                             // Falls back to "In-play" when there are no tabs or the route is not
                             // a sports or landing page.
                             activity!!.sportList.value[0].appSport!!
                         } else {
                             "In-play"
                         }
                     } else {
                         "In-play"
                     }
             }

            // Must run before subscribeToMarkets, which reads the in-play and upcoming lists
            // rebuilt here.
            updateMatchLists(newTabs12, currentRoute)

            subscribeToMarkets(inPlayMatchList, upCommingMatchList)

            // The drawer choice replaces the route-based filtering just done in updateMatchLists.
            if (fromSideDrawer) {
                handleSideDrawerLogic(sideActiveSport)
            }

            // Cleared so the drawer choice applies to one response only.
            fromSideDrawer = false

            activity!!.startRateSignalR()

            Log.d("match data :"," "+matchList.size)
        }
    } catch (e: Exception) {
        // Errors are printed and not rethrown, so callers never see a failure.
        e.printStackTrace()
    } finally {
        // Runs on every outcome, so the loader is hidden even after a rejected response or an
        // exception.
        showLoader(false)
    }
}

suspend fun updateMatchLists(data: List<ActiveSport>, currentRoute: String?) {
    val appViewModel = CommonApp.instance?.appViewModel
    appViewModel?.matchStringList?.clear()
    appViewModel?.matchStringList?.addAll(data)
    appViewModel?.allmatchList = DataUtils.getAllSportsMatches(appViewModel?.matchStringList ?: arrayListOf())

    homeViewModel?.observableMatchList?.clear()
    homeViewModel?.observableMatchList?.addAll(CommonApp.instance?.appViewModel?.allmatchList ?: emptyList())

    inPlayMatchList.clear()
    inPlayMatchList.addAll(DataUtils.getInplayMatches(homeViewModel?.observableMatchList ?: emptyList()))

    upCommingMatchList.clear()
    upCommingMatchList.addAll(DataUtils.getUpComingMatches(homeViewModel?.observableMatchList ?: emptyList()) ?: emptyList())

    matchList.clear()

    // Only these routes filter in-play matches by sport; elsewhere matchList gets every in-play
    // match, while upmatchList is always filtered.
    if(currentRoute == "sports_page" || currentRoute == "landingPage") {
        matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, getSelectedSport().value))
    } else {
        matchList.addAll(inPlayMatchList)
    }

    upmatchList.clear()
    upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList, getSelectedSport().value))
}

suspend fun subscribeToMarkets(inPlayMatches: List<ActiveMatch>, upcomingMatches: List<ActiveMatch>) {
    // Nothing is subscribed if either the view model or SignalR client is missing.
    val viewModel = homeViewModel ?: return
    val notificationSignalR = activity?.notificationSignalR ?: return

    inPlayMatches.forEach { match ->
        match.markets.forEach { market ->
            subscribeMarket(viewModel, notificationSignalR, market)
        }
    }

    upcomingMatches.forEach { match ->
        match.markets.forEach { market ->
            subscribeMarket(viewModel, notificationSignalR, market)
        }
    }
}

// Joins the market's SignalR group only once per bet id
private fun subscribeMarket(viewModel: HomeViewModel, notificationSignalR: NotificationSignalR, market: ActiveMarket) {
    if (!viewModel.subScribeMarketList.contains(market.appBetID)) {
        notificationSignalR.onMarketAddToGroupEvent(market.appMatchID, market.appBetID)
        viewModel.subScribeMarketList.add(market.appBetID)
    }
}

suspend fun handleSideDrawerLogic(sideActiveSport: ActiveSport) {
    // Case is ignored so the "In-play" value set elsewhere also matches.
    if (sideActiveSport.appSport.equals("In-Play", ignoreCase = true)) {
        matchList.clear()
        matchList.addAll(inPlayMatchList)

        upmatchList.clear()
        upmatchList.addAll(upCommingMatchList)
    } else {
        matchList.clear()
        matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, sideActiveSport.appSport!!))

        upmatchList.clear()
        upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList, sideActiveSport.appSport!!))
    }
    getSelectedSport().value = sideActiveSport.appSport!!
}

fun showLoader(status: Boolean) {
    getLoaderVisible().value = status
}
