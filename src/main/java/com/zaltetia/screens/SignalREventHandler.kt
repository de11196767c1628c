/*
 * Dispatches pushed real-time events, each a payload paired with an event name, to handlers on the
 * home activity. These handlers refresh odds, add or drop markets and matches, and update wallet,
 * balance, liability, deposit and pop-up notification state. Market removals first walk
 * inPlayMatchList and collect the matches left without markets. They then drop those matches from
 * both matchList and inPlayMatchList, hand their section headers to the next row and lower sport
 * counters. That removal work runs in a Completable subscribed on the main thread, and the deposit
 * updates are posted with runOnUiThread. Every other branch runs inline in the caller's context.
 */
package com.zaltetia.screens

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.WalletResult
import com.zaltetia.utils.GSONBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * Takes a pair whose first item is the raw payload and whose second item is the event name. Many
 * payloads arrive as Gson-built maps or lists, so their numbers show up as Double values.
 */
suspend fun HomeActivity2.handleSignalREvent(event: Pair<Any?, String?>) {

    // An event without a name is dropped before logging. Names that match no branch fall through
    // to the empty else branch.
    val eventName = event.second ?: return

    Log.d("notification : status Home", eventName)

    when (eventName) {

        // The dashboard rate hub's "DSRate" pushes (JSON text) update the odds of the listed matches.
        "RATE_DATA_EVENT" -> setDashboardData(GSONBuilder.getObject(event.first.toString(), JsonObject::class.java) ?: return)

        "ADD_NEW_MARKET_DATA" -> {
            val value = event.first ?: return
            val new_market = GSONBuilder.getString(value)
            val mObj = GSONBuilder.getObject(new_market, EventRes::class.java)!!
            val market = mObj.marketInfo!![0]
            val match = mObj.matchInfo?.get(0)
            val backStackEntry = navController.currentBackStackEntry
            val currentScreen = backStackEntry?.destination?.route
        }

        "AddNewMarketDashboard" -> {
            // A missing payload returns early. The parsing that follows sits inside a try, so a
            // null EventRes or marketInfo (forced with !!) or an empty market list throws and is
            // only logged by the catch.
            val value = event.first ?: return
            Log.d("market added : ", "dashboard : ${value}")
            try {
                val new_market = GSONBuilder.getString(value)
                val mObj = GSONBuilder.getObject(new_market, EventRes::class.java)!!
                val markets = mObj.marketInfo!!
                val market = markets[0]
                val match = mObj.matchInfo?.get(0)
                val backStackEntry = navController.currentBackStackEntry
                val currentScreen = backStackEntry?.destination?.route

                // Only the first market's ids decide whether the whole batch is skipped. Each
                // market in the batch is added regardless of its own ids.
                if (!checkIfMarketIsBlocked(market.mmId, market.bId, market.si, market.tid)) {
                    var mscd = listOf<String>()
                    // The preference holds comma-separated category codes. For example, "1,5"
                    // becomes ["1","5"]. A market with mscd 5 is then flagged as match odds and
                    // one with mscd 3 is not. When the preference is empty, every market counts as
                    // match odds.
                    val inPlayMarketCategoryOdds = preferenceManager.marketCategoryWiseInplay
                    if (!inPlayMarketCategoryOdds.isNullOrEmpty()) {
                        mscd = preferenceManager.marketCategoryWiseInplay?.split(",") ?: emptyList()
                    }
                    markets.forEach {


                        // Matches the market's sport id against the loaded sport list to get the
                        // display name for the ActiveMarket.
                        val activeSport = sportList.value.find { s -> s.appSportID == it.si }
                        // Fall back to the last sport in the list when the market's sport is unknown
                        val sportName = if (activeSport != null) {
                            activeSport?.appSport.toString()
                        } else {
                            // With an empty sport list, this index is -1 and throws, which the
                            // surrounding catch logs. The market is then not added.
                            sportList.value[sportList.value.size - 1].appSport.toString()
                        }
                        // Every market built here is marked as in play and not shown live,
                        // whatever the payload says.
                        val activeMarket = ActiveMarket(
                            appBetID = it.bId,
                            appMatchID = it.mmId,
                            appBetName = it.btn,
                            appMatch = it.en,
                            appSportID = it.si,
                            appSport = sportName,
                            appFancyType = it.ft,
                            appCentralizationID = it.cId,
                            appIsInPlay = true,
                            appIsShowLive = false
                        )
                        activeMarket.isMatchOdds = if (mscd.isNotEmpty()) mscd.contains(
                                it.mscd.toString()
                            ) else true
                        activeMarket.appTournament = it.tn
                        activeMarket.appDate = it.ed
                        activeMarket.tid = it.tid
                        activeMarket.gt = it.gt

                        setMatchList(activeMarket)
                    }
                    // The open market screen gets the push only when the market route is on top
                    // and the first market is still unblocked.
                    if (currentScreen == "market" && !checkIfMarketIsBlocked(
                            market.mmId,
                            market.bId,
                            market.si,
                            market.tid
                        )
                    ) {
                        // In super-over mode, the re-serialised JSON text goes to
                        // addSuperOvermarket. Otherwise, the raw payload is forwarded only when
                        // its match id equals appViewModel.matchId_2, the match the market screen
                        // holds.
                        if (isSuperOver()) {
                            val new_market = GSONBuilder.getString(value)
                            addSuperOvermarket(new_market!!)
                        } else {
                            if (market.mmId.toString() == appViewModel.matchId_2) {
                                handleMarketFromHome(value)
                            }
                        }

                    }
                }

            } catch (e: Exception) {
                Log.d("market added : part 1 ", "${e.message}")
            }
        }

        "DashboardMarketStatusChanges" -> {
            val value = event.first ?: return
            // The removal work is posted to the main thread, where the lists are read and the
            // other pushes are handled, so it never runs beside them.
            var completable = Completable.create { emitter ->
                try {
                    Log.d("content removed : ", "${value}")
                    // The payload must be a Gson map. Any other type throws ClassCastException,
                    // which the catch below logs, and the emitter still completes.
                    val lResult = value as LinkedTreeMap<*, *>

                    if (lResult.containsKey("appBetID")) {
                        val appBetID = lResult["appBetID"] as Double
                        val status = (lResult["appBetStatus"] as Double).toInt()


                        // Only status 4 removes anything. Every other status leaves the lists
                        // untouched.
                        if (status == 4) {

                            val matchIDs = arrayListOf<Int>()

                            // In each match, only the first market with this bet id is removed.
                            // The counter for its fancy type then goes down by one: 9 or 6 lowers
                            // totalFancy, 0 lowers totalMatchOdds, 10 lowers totalManualOdds, 7
                            // lowers totalBookMaker, 14 lowers totalPremium and 15 lowers
                            // totalSportsBook. Other types change no counter.
                            inPlayMatchList.forEach { match ->
                                val market: ActiveMarket? =
                                    match.markets.firstOrNull { m -> m.appBetID.toDouble() == appBetID }
                                if (market != null) {
                                    match.markets.remove(market)
                                    if (market.appFancyType == 9 || market.appFancyType == 6) {
                                        match.totalFancy.value--
                                    } else if (market.appFancyType == 0) {
                                        match.totalMatchOdds.value--
                                    } else if (market.appFancyType == 10) {
                                        match.totalManualOdds.value--
                                    } else if (market.appFancyType == 7) {
                                        match.totalBookMaker.value--
                                    } else if (market.appFancyType == 14) {
                                        match.totalPremium.value--
                                    } else if (market.appFancyType == 15) {
                                        match.totalSportsBook.value--
                                    }
                                }
                                // Any match whose market list is empty after this step is queued,
                                // even one that never held the bet.
                                if (match.markets.isEmpty()) {
                                    matchIDs.add(match.appMatchID)
                                }

                            }


                            // Matches are removed in this second pass, so inPlayMatchList is not
                            // changed while the forEach above walks it.
                            matchIDs.forEach { matchID ->
                                val dashboardIndex = matchList.indexOfFirst { m ->
                                    m.appMatchID == matchID
                                }

                                // For example, take rows A (header "Cricket"), B (no header) and
                                // C. Removing A at index 0 shifts B to index 0, and B then gets
                                // "Cricket". If B already had a header, it keeps its own.
                                if (dashboardIndex != -1) {
                                    //headertext and superover
                                    val temphead = matchList[dashboardIndex].headerText
                                    val tempsuperover = matchList[dashboardIndex].superOverHeaderText
                                    //removing match


                                    val removedMatch = matchList.removeAt(dashboardIndex)
                                    //header validation: the following match inherits the headers if it has none
                                    if (dashboardIndex < matchList.size) {
                                        val t: Boolean =
                                            matchList[dashboardIndex].headerText.length == 0
                                        val t1 =
                                            matchList[dashboardIndex].superOverHeaderText.length == 0

                                        if (t) {
                                            matchList[dashboardIndex].headerText = temphead
                                        }
                                        if (t1) {
                                            matchList[dashboardIndex].superOverHeaderText =
                                                tempsuperover
                                        }
                                    }

                                    // The removed match's sport loses one from tCount, and also
                                    // one from iCount if the match was in play. For example,
                                    // iCount 3 becomes 2. If a counter holder is null, the
                                    // safe-call assignment does nothing.
                                    val sport = sportList.value.find {
                                        it.appSportID == removedMatch.getAppSportID()
                                    }
                                    if (sport != null) {
                                        val icount: Int = sport.iCount?.value ?: 0
                                        val tcount: Int = sport.tCount?.value ?: 0
                                        if (removedMatch.isAppInPlay) {
                                            sport.iCount?.value = icount - 1
                                        }
                                        sport.tCount?.value = tcount - 1
                                    }


                                    // In-Play Category

                                    val inplay = sportList.value.find { it.appSport == "In-Play" }
                                    // The sport entry named "In-Play" gets the same decrements, so
                                    // that tab's totals track the dashboard.
                                    if (inplay != null) {
                                        val icount: Int = inplay.iCount?.value ?: 0
                                        val tcount: Int = inplay.tCount?.value ?: 0
                                        if (removedMatch.isAppInPlay) {
                                            inplay.iCount?.value = icount - 1
                                        }
                                        inplay.tCount?.value = tcount - 1
                                    }


                                }


                                // The same match is also dropped from the in-play list, with the
                                // same header hand-over to the row that moves into its place.
                                val inplayIndex = inPlayMatchList.indexOfFirst { m ->
                                    m.appMatchID == matchID
                                }

                                if (inplayIndex != -1) {
                                    //headertext and superover
                                    val temphead = inPlayMatchList[inplayIndex].headerText
                                    val tempsuperover =
                                        inPlayMatchList[inplayIndex].superOverHeaderText
                                    //removing match

                                    inPlayMatchList.removeAt(inplayIndex)
                                    //header validation: the following match inherits the headers if it has none
                                    if (inplayIndex < inPlayMatchList.size) {
                                        val t: Boolean =
                                            inPlayMatchList[inplayIndex].headerText.length == 0
                                        val t1 =
                                            inPlayMatchList[inplayIndex].superOverHeaderText.length == 0

                                        if (t) {
                                            inPlayMatchList[inplayIndex].headerText = temphead
                                        }
                                        if (t1) {
                                            inPlayMatchList[inplayIndex].superOverHeaderText =
                                                tempsuperover
                                        }
                                    }
                                }
                            }


                            val backStackEntry = navController.currentBackStackEntry
                            val currentScreen = backStackEntry?.destination?.route
                            // When the market screen is on top, it gets the raw map as well, so it
                            // can drop the market from its own view.
                            if (currentScreen == "market") {
                                Log.d("jordan :", " market")
                                removeMarketOnChanges(value)

                            }

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("market added : part 2 ", "${e.message}")
                }
                // onComplete runs after the try/catch, so the Completable completes even when the
                // body threw. Errors caught above never reach doOnError.
                emitter.onComplete()


            }.subscribeOn(AndroidSchedulers.mainThread())
            // Subscribing here triggers the create block. The block then runs on the main thread
            // because of subscribeOn.
            completable.doOnError(Consumer<Throwable> {
                it.printStackTrace()
            }).subscribe()


        }

        "MARKET_CHANGES" -> {
            val value = event.first ?: return
            var completable = Completable.create { emitter ->
                try {
                    Log.d("content changes removed : ", "${value}")
                    // Same payload rules as the status branch: a Gson map whose numbers are
                    // Doubles and whose flag is a Boolean. A missing or non-Boolean appIsActive
                    // throws and is logged by the catch.
                    val lResult = value as LinkedTreeMap<*, *>

                    if (lResult.containsKey("appBetID")) {
                        val appBetID = lResult["appBetID"] as Double
                        val isInactive = lResult["appIsActive"] as Boolean


                        // The market is removed only when appIsActive is false.
                        if (!isInactive) {

                            val matchIDs = arrayListOf<Int>()

                            inPlayMatchList.forEach { match ->
                                val market: ActiveMarket? =
                                    match.markets.firstOrNull { m -> m.appBetID.toDouble() == appBetID }
                                if (market != null) {
                                    match.markets.remove(market)
                                    if (market.appFancyType == 9 || market.appFancyType == 6) {
                                        match.totalFancy.value--
                                    } else if (market.appFancyType == 0) {
                                        match.totalMatchOdds.value--
                                    } else if (market.appFancyType == 10) {
                                        match.totalManualOdds.value--
                                    } else if (market.appFancyType == 7) {
                                        match.totalBookMaker.value--
                                    } else if (market.appFancyType == 14) {
                                        match.totalPremium.value--
                                    } else if (market.appFancyType == 15) {
                                        match.totalSportsBook.value--
                                    }
                                }
                                if (match.markets.isEmpty()) {
                                    matchIDs.add(match.appMatchID)
                                }

                            }


                            // This pass drops emptied matches from both lists with the same header
                            // hand-over as the status branch. It does not lower any sport
                            // counters.
                            matchIDs.forEach { matchID ->
                                val dashboardIndex = matchList.indexOfFirst { m ->
                                    m.appMatchID == matchID
                                }

                                if (dashboardIndex != -1) {
                                    //headertext and superover
                                    val temphead = matchList[dashboardIndex].headerText
                                    val tempsuperover = matchList[dashboardIndex].superOverHeaderText
                                    //removing match


                                    matchList.removeAt(dashboardIndex)
                                    //header validation: the following match inherits the headers if it has none
                                    if (dashboardIndex < matchList.size) {
                                        val t: Boolean =
                                            matchList[dashboardIndex].headerText.length == 0
                                        val t1 =
                                            matchList[dashboardIndex].superOverHeaderText.length == 0

                                        if (t) {
                                            matchList[dashboardIndex].headerText = temphead
                                        }
                                        if (t1) {
                                            matchList[dashboardIndex].superOverHeaderText =
                                                tempsuperover
                                        }
                                    }


                                }


                                val inplayIndex = inPlayMatchList.indexOfFirst { m ->
                                    m.appMatchID == matchID
                                }

                                if (inplayIndex != -1) {
                                    //headertext and superover
                                    val temphead = inPlayMatchList[inplayIndex].headerText
                                    val tempsuperover =
                                        inPlayMatchList[inplayIndex].superOverHeaderText
                                    //removing match

                                    inPlayMatchList.removeAt(inplayIndex)
                                    //header validation: the following match inherits the headers if it has none
                                    if (inplayIndex < inPlayMatchList.size) {
                                        val t: Boolean =
                                            inPlayMatchList[inplayIndex].headerText.length == 0
                                        val t1 =
                                            inPlayMatchList[inplayIndex].superOverHeaderText.length == 0

                                        if (t) {
                                            inPlayMatchList[inplayIndex].headerText = temphead
                                        }
                                        if (t1) {
                                            inPlayMatchList[inplayIndex].superOverHeaderText =
                                                tempsuperover
                                        }
                                    }
                                }
                            }


                            // When the market screen is on top, it receives the raw map here too.
                            val backStackEntry = navController.currentBackStackEntry
                            val currentScreen = backStackEntry?.destination?.route
                            if (currentScreen == "market") {
                                Log.d("jordan :", " market")
                                removeMarketOnChanges(value)

                            }

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("market added : part 2 ", "${e.message}")
                }
                emitter.onComplete()


            }.subscribeOn(AndroidSchedulers.mainThread())
            completable.doOnError(Consumer<Throwable> {
                it.printStackTrace()
            }).subscribe()
        }

        "OnSiteNotification" -> {

            val value = event.first ?: return
            Log.e("TAG", "onsiteNotificaiton= $value")


            try {

                // The Gson map is serialised back to JSON text so that org.json can read typed
                // fields. A missing title, message, isClose or displaytime throws JSONException,
                // which the catch prints, and then no pop-up is shown.
                val data = Gson().toJson(value)
                // Convert the JSON data to JSONObject
                val jsonObject = JSONObject(data)

                // Extract values from the JSONObject
                val title = jsonObject.getString("title")
                val description = jsonObject.getString("message")
                // The icon URL is optional. Without it, an empty string is passed to the pop-up.
                val image = if (jsonObject.has("iconUrl")) {
                    jsonObject.getString("iconUrl")
                } else {
                    ""
                }
                val isClose = jsonObject.getBoolean("isClose")
                // The display time comes in as a JSON number, is read as a double and is truncated
                // to whole milliseconds. For example, 3000.0 becomes 3000, giving a 3-second delay
                // before the hide.
                val displayTime = jsonObject.getDouble("displaytime").toInt()

                val icon = R.drawable.notification_success_icon

                showNotificationPopup(icon, title, description, false, "default", image)


                // Only closable notifications hide themselves. The runnable sets showNotification
                // to false on the main looper once the delay has passed. Without isClose, the
                // pop-up stays until something else clears it.
                if (isClose) {
                    val mainLooper = Looper.getMainLooper()
                    val handler = Handler(mainLooper)
                    val runnable = Runnable { showNotification.value = false }
                    handler.postDelayed(runnable, displayTime.toLong())
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        "wallet" -> {
            val walletResult = event.first ?: return
            try {

                // Relies on the payload's toString() being JSON object text. Only JSONException is
                // caught here, so a missing key or bad text just skips the wallet update.
                val jsonString = walletResult.toString()
                val jsonObject = JSONObject(jsonString)

                val wObj = WalletResult()
                wObj.walletId = jsonObject.getInt("appWalletId")
                wObj.walletName = jsonObject.getString("appWalletName")
                wObj.walletAmount = jsonObject.getDouble("appWalletAmount")
                updateWallet(wObj)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        "liability" -> {
            val liabilityResult = event.first ?: return
            // Non-Double payloads are ignored. The liability is stored as a magnitude, so -250.0
            // becomes 250.0.
            if (liabilityResult is Double) {
                liability = abs(liabilityResult as Double)
            }
        }

        "balance" -> {
            val balance = event.first ?: return
            Log.e("TAG", "wallectchnge2= $balance")
            // The payload's text must be a JSON array. Nothing here catches a JSONException from
            // bad text or a missing key, so such an error leaves this function.
            val jsonString = balance.toString()
            val jsonArray = JSONArray(jsonString)
            // An empty array changes nothing. Otherwise, only the first element is read.
            if (jsonArray.length() > 0) {
                val obj = jsonArray.getJSONObject(0)
                val balanceAmount = obj.getDouble("appBalance")
                val withdrawableAmount = obj.getDouble("appWithdrawableAmount")
                Log.e("TAG", "wallectchnge amount= $balanceAmount")

                this.withdrawableAmount = withdrawableAmount
                // the figure the withdraw page checks and shows follows it
                preferenceManager.withdrawAmount = withdrawableAmount.toFloat()

                // The stored balance and the in-memory field are both set from the same value.
                preferenceManager.setBalance("balance", balanceAmount)
                this.balance = balanceAmount
            }
        }

        "LOGIN_EVENT", "LOGOUT_EVENT" -> {

            // The flag is set before the call, so login or logout events arriving while that call
            // runs return early. Nothing here clears the flag.
            if (isAuthenctionApiRunning) return
            isAuthenctionApiRunning = true
            callAPILogoutEvent()

        }

        "DepositStatusChange" -> {
            val obj = event.first ?: return
            Log.e("TAG", "depositConfirmation= $obj")
            try {
                val jsonObject = JSONObject(obj.toString())

                val amount: Double = jsonObject.getDouble("appAmount")
                val appStatus: Int = jsonObject.getInt("appStatus")
                val id: String = jsonObject.getString("appTransactionId")

                // Only statuses 3 and 4 update the sheet, and only while the deposit sheet is
                // visible. Status 3 sets "Payment Approved", the transaction id and route 4.
                // Status 4 sets "Payment Rejected" and route 5 and leaves the transaction id
                // unchanged. The amount is shown via Double.toString, so 500 appears as "500.0".
                when (appStatus) {
                    // The deposit state is changed through runOnUiThread, so the sheet's values
                    // are written on the UI thread.
                    3 -> runOnUiThread {
                        if (depositSheetVisible.value) {
                            depositAmount.value = amount.toString()
                            depositStatus.value = "Payment Approved"
                            transactionId.value = id
                            depositRoute.value = 4
                        }

                    }

                    4 -> {
                        runOnUiThread {
                            if (depositSheetVisible.value) {
                                depositAmount.value = amount.toString()
                                depositStatus.value = "Payment Rejected"
                                depositRoute.value = 5
                            }

                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        else -> Unit

    }


}
