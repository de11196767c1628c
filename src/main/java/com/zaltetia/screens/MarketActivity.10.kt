package com.zaltetia.screens

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.databinding.ObservableField
import com.zaltetia.BaseActivity
import com.zaltetia.CommonApp
import com.zaltetia.data.response.AddGroupReqObj
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.signalr.SignalRCoreConnector
import com.zaltetia.utils.GSONBuilder
import com.zaltetia.utils.NotificationSignalR
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import java.lang.reflect.Type
import java.util.Locale

@Suppress("DEPRECATION")
class MarketActivity : BaseActivity() {

    var isAuthenctionApiRunning = false

    private var betId = -1
    private var appclientbetId = 0

    lateinit var notificationSignalR: NotificationSignalR

    /**
     * Builds the handler for notification hub events. Each payload is dispatched by eventType on
     * an io thread, and most cases do nothing until marketViewModel.finalList has entries.
     */
    fun getNotificationSignalRResponseCallback(): SignalRCoreConnector.Callback {
        return object : SignalRCoreConnector.Callback {
            override fun onDataFetched(data: Any?, eventType: String?) {
                // Exceptions thrown inside a case are caught and logged below, so the emitter
                // still completes and one bad payload does not stop later events.
                Observable.create<Any> { emitter ->
                    try {

                        // A null eventType throws here, lands in the outer catch, and no case
                        // runs.
                        Log.d("notification : status", eventType!!)
                        when (eventType) {

                            "MARKET_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    removeMarketOnChanges(data)
                                }
                            }

                            "MARKET_STATUS_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketStatusChanges(data)
                                }
                            }

                            "GET_BET_LIST" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    Single.create<Any> { emitter ->
                                        try {
                                            val listType: Type =
                                                object : TypeToken<List<RunningBetModel>>() {}.type
                                            val betList: List<RunningBetModel> =
                                                GSONBuilder.getObject<List<RunningBetModel>>(
                                                    GSONBuilder.getString(data),
                                                    listType
                                                )!!
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }.subscribeOn(Schedulers.single()).subscribe()
                                }
                            }
                            "MARKET_RATE_VOLUME_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketRateVolumeChanges(data)
                                }
                            }

                            "MARKET_BET_ALLOW_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketBetAllowChanges(data)
                                }
                            }

                            "IN_PLAY_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketInPlayStatus(data)
                                }
                            }

                            "GET_BET_LIST_WAGER" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                    Single.create<Any> { _ ->
                                        try {
                                            val listType: Type =
                                                object : TypeToken<List<RunningBetModel>>() {}.type
                                            val betList: List<RunningBetModel> =
                                                GSONBuilder.getObject<List<RunningBetModel>>(
                                                    GSONBuilder.getString(data),

                                                    listType
                                                )!!
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }.subscribeOn(Schedulers.single()).subscribe()
                                }
                            }

                            "MARKET_LIMIT_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                }
                            }
                            "CLIENT_LIMIT_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateClientLimit(data)
                                }
                            }

                            "liability" -> {
                                // Only a boxed Double updates liability. An Int, Float or String
                                // payload is ignored.
                                if (data is Double) {
                                    setLiability(data as Double)

                                }
                            }

                            "balance" -> {
                                if (data != null) {
                                    // The payload's text must be a JSON array. Only its first
                                    // object is read, and an empty array leaves balance unchanged.
                                    val jsonarray = JSONArray(data.toString())

                                    if (jsonarray.length() > 0) {
                                        val jsonObject = jsonarray.getJSONObject(0)
                                        // getDouble throws if either key is missing, so neither
                                        // balance nor withdrawable amount is set for that payload.
                                        val appBalance = jsonObject.getDouble("appBalance")
                                        val appWithdrawableAmount =
                                            jsonObject.getDouble("appWithdrawableAmount")
                                        setBalance(appBalance)

                                        setWithdrawableAmount(appWithdrawableAmount)
                                    }
                                }
                            }

                            "GET_DELETED_BET_LIST" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                    // Waits 2000 ms on the main looper, then parses on
                                    // Schedulers.single(). All such work shares that one thread,
                                    // so the appclientbetId check and reset never interleave.
                                    Handler(Looper.getMainLooper()).postDelayed({

                                        Single.create<Any> { _ ->
                                            try {
                                                val listType: Type =
                                                    object : TypeToken<List<RunningBetModel>>() {}.type
                                                val betList: List<RunningBetModel> =
                                                    GSONBuilder.getObject<List<RunningBetModel>>(
                                                        GSONBuilder.getString(data),

                                                        listType
                                                    )!!
                                                // An empty bet list throws here and is swallowed by
                                                // the catch, so nothing is updated.
                                                val runningBetModel = betList[0]

                                                // appclientbetId goes back to 0 after every update,
                                                // so between runs it holds 0. Only a first bet whose
                                                // appClientBetID is 0 is skipped.
                                                if (appclientbetId != runningBetModel.appClientBetID) {
                                                    appclientbetId =
                                                        runningBetModel.appClientBetID
                                                    marketViewModel.updateBetList(
                                                        betList,
                                                        selectedBetIndex.value
                                                    )
                                                    appclientbetId = 0
                                                }

                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }.subscribeOn(Schedulers.single()).subscribe()
                                    }, 2000)


                                }
                            }

                            "GET_DELETED_BET_LIST_WAGER" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                    Handler(Looper.getMainLooper()).postDelayed({

                                        Single.create<Any> { _ ->
                                            try {
                                                val listType: Type =
                                                    object : TypeToken<List<RunningBetModel>>() {}.type
                                                val betList: List<RunningBetModel> =
                                                    GSONBuilder.getObject<List<RunningBetModel>>(
                                                        GSONBuilder.getString(data),

                                                        listType
                                                    )!!
                                                val runningBetModel = betList[0]

                                                if (appclientbetId != runningBetModel.appClientBetID) {
                                                    appclientbetId =
                                                        runningBetModel.appClientBetID
                                                    marketViewModel.updateBetList(
                                                        betList,
                                                        selectedBetIndex.value
                                                    )
                                                    appclientbetId = 0
                                                }

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }.subscribeOn(Schedulers.single()).subscribe()
                                    }, 2000)

                                }
                            }


                            "BlockMarket" -> {

                                if (marketViewModel.finalList.isNotEmpty()) {

                                    removeMarketOnBlockMarket(data)
                                }


                            }

                            "MARKET_NEWS" -> {

                                if (marketViewModel.finalList.isNotEmpty()) {
                                }
                            }
                            "LOGIN_EVENT" -> {
                                // The flag is set before the call, so later login or logout events
                                // skip the call while it stays true. Both event types call the
                                // same logout API.
                                if (!isAuthenctionApiRunning) {
                                    isAuthenctionApiRunning = true
                                    callAPILogoutEvent()
                                }
                            }
                            "LOGOUT_EVENT" -> {
                                if (!isAuthenctionApiRunning) {
                                    isAuthenctionApiRunning = true
                                    callAPILogoutEvent()
                                }
                            }

                            "ADD_NEW_MARKET_DATA" -> {
                                // Runs 1000 ms later, and marketId is read inside the delayed
                                // block. Its value at that moment decides whether the market data
                                // is used.
                                Handler(Looper.getMainLooper()).postDelayed({

                                    Single.create<Any> { emitter ->
                                        val matchId = appViewModel.marketId


                                        // New market data is only considered when a list is loaded
                                        // and no marketId is set.
                                        if (marketViewModel.finalList.isNotEmpty() && matchId == null) {
                                            try {
                                                Log.d("notification : status", data.toString())

                                                val eventRes: EventRes =
                                                    GSONBuilder.getObject(
                                                        GSONBuilder.getString(data),
                                                        EventRes::class.java
                                                    )!!
                                                val marketInfo = eventRes.marketInfo!!
                                                // Indexing throws on an empty marketInfo, so an
                                                // empty list ends in the catch rather than at the
                                                // isNotEmpty check below.
                                                marketInfo[0]
                                                val runnerInfo = eventRes.runnerInfo
                                                if (marketInfo.isNotEmpty() && runnerInfo!=null && runnerInfo.isNotEmpty()) {
                                                    val appMarketModel = marketInfo[0]

                                                    val mmId = appMarketModel.mmId

                                                    val matchModelobj =
                                                        marketViewModel.finalList[0]

                                                    // Only the first entry of finalList is compared. It
                                                    // must be a MatchModel whose appMatchID equals the
                                                    // incoming mmId.
                                                    if (matchModelobj is MatchModel && matchModelobj.appMatchID == mmId) {
                                                        val bId = appMarketModel.bId

                                                        // betId holds the last closed bId handled, so a
                                                        // repeat of the same closure is skipped. It starts
                                                        // at -1.
                                                        if (isMarketClosed(bId) && bId != betId) {
                                                            betId = bId

                                                            for (mmodel in marketViewModel.finalList) {
                                                                for (marketModelobj in mmodel.marketList) {

                                                                    if (marketModelobj.bId == bId) {
                                                                        // break only leaves the inner loop, so the outer
                                                                        // loop goes on to the next match.
                                                                        break
                                                                    }


                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }.subscribeOn(Schedulers.single()).subscribe()

                                }, 1000)


                            }
                        }
                    } catch (e: Exception) {
                        Log.d("execption : ", e.message.toString())

                    }
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io()).subscribe()
            }

            /**
             * When the hub drops, it restarts the connection and joins the groups again, but only
             * if the view model holds a connector.
             */
            override fun onConnectionClosed() {
                if (marketViewModel.notificationSignalR != null) {
                    marketViewModel.notificationSignalR?.startConnection()

                    subscribeNotificationEvent()


                }

            }
        }
    }

    private fun initNotificationSignalR() {
        try {
            // A null userDetails or appConfig throws here and is logged. notificationSignalR then
            // stays uninitialized, and a later read of it throws.
            notificationSignalR = (marketViewModel.application as CommonApp)
                .getNotificationSignalR(appViewModel.userDetails!!.appConfig!!.appNotificationSignalr)

            marketViewModel.signalR = notificationSignalR

            marketViewModel.runningDataListener = runningDataListener


            val notificationSignalRResponseCallback =
                getNotificationSignalRResponseCallback()

            // The callback is attached before startConnection, so events from the new connection
            // reach it.
            notificationSignalR.dataRateCallBack = notificationSignalRResponseCallback
            // Skips starting when the hub is already connected, so the connection is never started
            // a second time.
            if (!notificationSignalR.signalRCoreConnector
                    .isHubConnected
            ) {
                notificationSignalR.startConnection()
            }
        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }

    internal fun startSignalR() {
        try {
            // After 1000 ms the rate connection starts first, then the notification connection.
            Handler(Looper.getMainLooper()).postDelayed({

                startRateSignalR()

                marketViewModel.startNotificationSignalR()


            }, 1000)


        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }


    private fun subscribeNotificationEvent() {
        try {



            Log.d("execption : ", "Connection closed")


            val strclientId = preferenceManager.getKeyClientId()
            // A null or non-numeric client ID throws here. No group is joined and no event handler
            // is registered.
            val clientId = strclientId!!.toInt()

            val obj = AddGroupReqObj()
            obj.connectionId = "abc test"
            obj.connectionType = 0
            obj.matchID = 0
            obj.betID = 0
            obj.centralizationID = 0
            obj.clientID = clientId
            obj.distributorID = 0
            obj.masterDistributorID = 0
            // The group join is sent first, then each server event handler is registered.
            obj.let { marketViewModel.notificationSignalR?.onLoginAddGroupEvent(it) }
            marketViewModel.notificationSignalR?.onLogoutEvent()
            marketViewModel.notificationSignalR?.onIsLoginEvent()
            marketViewModel.notificationSignalR?.onTestEvent()
            marketViewModel.notificationSignalR?.onIsLoginMultiUserEvent()
            marketViewModel.notificationSignalR?.onBalanceChangesEvent()
            marketViewModel.notificationSignalR?.onLiabilityChangesEvent()

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("execption : ", e.message.toString())
        }
    }


    private fun startNotificationSignalR() {
        try {

            Observable.create<Any> { emitter ->

                if (marketViewModel
                        .finalList.isNotEmpty()
                ) {
                    // Starts at false. ObservableField only notifies on a change of value, so
                    // setting true again does not subscribe a second time.
                    val isConnected =
                        ObservableField(false)
                    isConnected.addOnPropertyChangedCallback(
                        object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                            override fun onPropertyChanged(
                                sender: androidx.databinding.Observable?,
                                propertyId: Int
                            ) {
                                // once the notification hub reports a connection, join its groups
                                if (isConnected.get() == true) {
                                    subscribeNotificationEvent()
                                }
                            }
                        }
                    )
                    // The callback is registered before this call, so a change made during the
                    // check is still seen.
                    onCheckConnectionNotification(isConnected)
                }



                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).subscribe()
        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }

    /**
     * Sets each runner's profit or loss for markets with ft 0, 10, 14 or 7, using the bets stored
     * in sessionMap under the runner's bId. A bet on this runner adds its profit if back and
     * subtracts it if lay. A bet on another runner subtracts its stake if back and adds it if lay.
     * Example: back A with stake 20 and profit 50, and lay A with stake 10 and profit 15. A gets
     * 50 - 15 = "35.00", and B gets -20 + 10 = "-10.00".
     */
    private fun setMarketPL() {
        try {

            if (marketViewModel.finalList.isNotEmpty()) {
                Observable.create<Any> { emitter ->

                    try {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                when (marketModel.ft) {
                                    0, 10, 14, 7 -> {
                                        // A null runnerModelList throws here. The catch then ends
                                        // the loop for all remaining markets.
                                        for (runnerPosition in 0 until marketModel.runnerModelList!!.size) {
                                            val runnerModel =
                                                marketModel.runnerModelList!!.get(runnerPosition)
                                            var profitLoss = 0.0
                                            // A null sessionMap throws and stops the whole loop.
                                            // An empty one leaves every runner at "0.00".
                                            if (marketViewModel.sessionMap?.size()!! > 0) {
                                                val appbetList =
                                                    marketViewModel.sessionMap?.get(runnerModel.bId)
                                                if (appbetList != null && appbetList.isNotEmpty()) {
                                                    val appbetDetailId = runnerModel.btdId
                                                    for (betListItem in appbetList) {
                                                        if (betListItem.appBetDetailID == appbetDetailId) {
                                                            if (!betListItem.appIsBack) {
                                                                profitLoss -= betListItem.appProfit
                                                            } else {
                                                                profitLoss += betListItem.appProfit
                                                            }
                                                        } else {
                                                            if (betListItem.appIsBack) {
                                                                profitLoss -= betListItem.appStake
                                                            } else {
                                                                profitLoss += betListItem.appStake
                                                            }
                                                        }


                                                    }
                                                }
                                            }

                                            // Locale.US keeps the dot as the decimal separator
                                            // whatever the device locale. The value is set from an
                                            // io thread.
                                            marketModel.runnerModelList!![runnerPosition].appProfitLossVal.value =
                                                String.format(Locale.US, "%.2f", profitLoss)
                                        }
                                    }

                                }

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }


                    .subscribeOn(Schedulers.io()).subscribe()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
