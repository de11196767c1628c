package com.zaltetia.screens

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.ClientLimitModel
import com.zaltetia.data.response.ClientWalletBalanceResponse
import com.zaltetia.data.response.EventClientLimitModel
import com.zaltetia.data.response.MarketModel
import com.zaltetia.utils.GSONBuilder
import com.zaltetia.utils.Utility
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarketActivity : BaseActivity() {
    lateinit var scope: CoroutineScope
    fun getClientWalletAndBalance() {
        if (isNetAvailable()) {
            // Each call builds its own scope with a fresh Job, so it is not cancelled with any
            // other scope.
            CoroutineScope(Job() + Dispatchers.Main).launch(getClientWalletAndBalanceExceptionHandler(CoroutineExceptionHandler.Key,this@MarketActivity)) {
                val reponse =
                    getHomeViewModel()!!.getClientWalletAndBalance(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
                // The fetched response is handed to an IO-context block; the fetch itself runs on
                // Main.
                withContext(Dispatchers.IO, clientWalletAndBalanceBlock(reponse, this@MarketActivity))
            }
        } else {
            // With no network nothing is requested; only the error is shown.
            Utility.showError(context, context?.getString(R.string.no_internet_connection))
        }
    }
    /**
     * Response handling runs on Dispatchers.Default and suspends the caller until it finishes.
     */
    suspend fun handleClientWalletAndBalance(reponse: ClientWalletBalanceResponse) = withContext(Dispatchers.Default, handleClientWalletAndBalanceBlock(reponse,this))
    private fun updateMarketBetAllowChanges(data: Any?) {
        Completable.create { emitter ->
            try {
                // A payload that is not a LinkedTreeMap throws here and is only printed, so the
                // update is dropped and the Completable still completes.
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID") && marketMap.containsKey("appIsBetAllow")){
                    // Gson parses untyped JSON numbers as Double, so the id arrives as e.g. 1234.0
                    // and is cast to Double, then truncated to 1234.
                    val id = (marketMap["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId == id) {
                                    // A missing or non-boolean appIsBetAllow throws here, after
                                    // earlier matches may already have been updated.
                                    val isBetAllow = marketMap["appIsBetAllow"] as Boolean
                                    marketModel.appIsAllowPlaceBet = isBetAllow
                                    if (marketModel.runnerModelList != null) {
                                        for (runnerModel in marketModel.runnerModelList) {
                                            // Runners take the market's flag so the bet-allow
                                            // state never differs within one market.
                                            runnerModel.btAlw = isBetAllow
                                        }
                                    }
                                    // This break leaves only the inner loop; markets in later
                                    // entries of finalList with the same bId are still updated.
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(marketBetAllowChangesErrorHandler).subscribe()
    }

    /**
     * Returns true when the bet id is not in the closed market list.
     * */
    private fun isMarketClosed(id: Int): Boolean {
        // Proceeds only when the id is absent from closedMarket; an empty or null closedMarket
        // lets every id through.
        return !(marketViewModel.closedMarket != null && marketViewModel.closedMarket!!.size() > 0 && marketViewModel.closedMarket!![id, null] != null)
    }

    private fun removeMarketOnBlockMarket(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                // Here the id comes from appEventId but is still matched against the market's bId.
                if(marketMap.containsKey("appEventId")){
                    val id = (marketMap["appEventId"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId == id) {
                                    signalREventHanlder.onMarketClosed(marketModel, false)
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(marketBlockErrorHandler).subscribe()
    }

    private fun removeMarketOnChanges(data: Any?) {
        // Logs the raw payload before any parsing, including payloads that are later rejected.
        Log.d("notification : status", data.toString()+"")
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID")){
                    // The id is tried first as a market bId, then as a runner bId inside each
                    // non-matching market.
                    val id = (marketMap["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId == id) {
                                    signalREventHanlder.onMarketClosed(marketModel, false)
                                    break
                                } else {
                                    // A null runnerModelList throws here and ends the scan for
                                    // this payload.
                                    for (runnerModel in marketModel.runnerModelList) {
                                        if (runnerModel.bId == id) {
                                            signalREventHanlder.onMarketClosed(runnerModel, false)
                                            // Stops at the first matching runner in this market
                                            // only; the market loop keeps going.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(marketChangesErrorHandler).subscribe()
    }

    private fun removeMarket(centrlizationId: String) {
        marketViewModel.removeMarkets(centrlizationId)
    }

    fun addMarketByCategory(marketModel: MarketModel) {
        // finalList must hold at least one entry; new markets always go into the first one.
        marketViewModel.finalList[0].marketList.add(marketModel)
        val allayList: SnapshotStateList<MarketModel> =
            sortMarketByCategory(marketViewModel.finalList[0].marketList, true)
        marketViewModel.finalList[0].marketList = allayList
    }

    private fun updateClientLimit(data: Any?) {
        val obser: Single<Any> = Single.create { emitter ->
            if (data != null) {
                try {
                    // The payload is round-tripped through JSON so the untyped map can be read as
                    // EventClientLimitModel.
                    val result: String = GSONBuilder.getString(data)
                    val eventLimit: EventClientLimitModel? =
                        (GSONBuilder.getObject(result, EventClientLimitModel::class.java))
                    if (eventLimit != null) {
                        val clientLimit: ClientLimitModel? =
                            appViewModel.getClientLimit(eventLimit.appFancyType)
                        // Fancy types 0, 7, 10 and 14 update the bet limits, 6, 9, 11 and 12 the session limits
                        when (eventLimit.appFancyType) {
                            0, 7, 10, 14 -> {
                                // A value of 0.0 means "keep the current limit"; e.g. appMaxLoss
                                // 0.0 with appMaxProfit 500.0 changes only the max profit.
                                if (eventLimit.appMaxLoss != 0.0) {
                                    clientLimit!!.appMaxLoss = eventLimit.appMaxLoss
                                }
                                if (eventLimit.appMaxProfit != 0.0) {
                                    clientLimit!!.appMaxProfit = eventLimit.appMaxProfit
                                }
                                if (eventLimit.appClientMaxStack != 0.0) {
                                    clientLimit!!.appClientBetMaxStack = eventLimit.appClientMaxStack
                                }
                                if (eventLimit.appClientMinStack != 0.0) {
                                    clientLimit!!.appClientBetMinStack = eventLimit.appClientMinStack
                                }
                            }
                            6, 9, 11, 12 -> {
                                if (eventLimit.appMaxLoss != 0.0) {
                                    clientLimit!!.appSessionMaxLoss = eventLimit.appMaxLoss
                                }
                                if (eventLimit.appMaxProfit != 0.0) {
                                    clientLimit!!.appSessionMaxProfit = eventLimit.appMaxProfit
                                }
                                if (eventLimit.appClientMaxStack != 0.0) {
                                    clientLimit!!.appSessionMaxStack = eventLimit.appClientMaxStack
                                }
                                if (eventLimit.appClientMinStack != 0.0) {
                                    clientLimit!!.appSessionMinStack = eventLimit.appClientMinStack
                                }
                            }
                        }
                        // These rate and unmatch fields are copied on every event, including zero
                        // or false values and fancy types outside both groups.
                        clientLimit!!.appUnmatchRate = eventLimit.appUnmatchRate
                        clientLimit.appIsAllowBackRate = eventLimit.appIsAllowBackRate
                        clientLimit.appIsAllowLayRate = eventLimit.appIsAllowLayRate
                        clientLimit.appIsAllowUnmatch = eventLimit.appIsAllowUnmatch
                        appViewModel.updateClientLimit(clientLimit)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Schedulers.single() runs limit updates one after another on one shared thread.
        obser.subscribeOn(Schedulers.single()).subscribe()
    }
    private fun updateMarketRateVolumeChanges(data: Any?) {
        Observable.create<Any> { emitter ->
            try {
                // A non-map payload or one without appBetID is ignored instead of throwing.
                if (data is LinkedTreeMap<*, *> && data.containsKey("appBetID")) {
                    val id = (data["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId==id) {
                                    val rate:Double=(data["appMarketRate"] as Double)
                                    marketModel.mkr = rate
                                    if (marketModel.runnerModelList != null) {
                                        for (k in 0 until marketModel.runnerModelList.size) {
                                            if (data["appMarketRate"] != null) {
                                                // Every runner takes the market rate so runner and
                                                // market rates stay equal.
                                                marketModel.runnerModelList[k].mkRt = rate
                                            }
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread()).doOnError(marketRateErrorHandler).subscribe()
    }
    /**
     * Bet inplay status update
     * */
    private fun updateMarketInPlayStatus(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID")){
                    // Parsing through toString accepts the id as either a JSON number or a numeric
                    // string.
                    val id = marketMap["appBetID"].toString().toDouble().toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                // Only markets with ft 0, 7, 10 or 14 take the in-play flag;
                                // others with the same id are left alone.
                                if (marketModel.bId==id && (marketModel.ft == 7 || marketModel.ft == 0 ||
                                            marketModel.ft == 10 || marketModel.ft == 14)
                                ) {
                                    marketModel.inply = marketMap["appIsInplay"] as Boolean
                                    // Runners copy the market's in-play flag after it is set, so
                                    // both hold the same value.
                                    for (runnerModel in marketModel.runnerModelList) {
                                        runnerModel.inply = marketModel.inply
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(marketInPlayErrorHandler).subscribe()
    }
    /**
     * Applies a bet status change to the matching market and its runners.
     * */
    private fun updateMarketStatusChanges(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID")){
                    val id = (marketMap["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId==id) {
                                    // Without appBetStatus the matching market is left unchanged,
                                    // but the scan still stops at it.
                                    if (marketMap["appBetStatus"] != null) {
                                        marketModel.appMarketStatus = (marketMap["appBetStatus"] as Double).toInt()
                                        for (runnerModel in marketModel.runnerModelList) {
                                            // Setting mkSt.value on each runner publishes the new
                                            // status to observers of that state.
                                            runnerModel.mkSt.value = marketModel.appMarketStatus
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(marketStatusErrorHandler).subscribe()
    }
}
