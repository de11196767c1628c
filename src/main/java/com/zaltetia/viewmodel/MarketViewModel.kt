package com.zaltetia.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zaltetia.data.RateObj
import com.zaltetia.data.response.ChipsResponse
import com.zaltetia.data.response.IpResponse
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.MarketOrderResponse
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.MatchWiseMarketResponse
import com.zaltetia.data.response.MatchedBetHeaderModel
import com.zaltetia.data.response.MatchedBetModel
import com.zaltetia.data.response.OddsSettingRes
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.data.response.ScoreWidgetResponse
import com.zaltetia.signalr.RateSignalR
import com.zaltetia.utils.AppConstants
import com.zaltetia.utils.DataListener
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.utils.Utility
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * ViewModel of the market page. Like HomeViewModel it builds the request and forwards each call to
 * repositoryWrappers (dereferenced with !!, so setRepositoryWrapper must run first). It also keeps
 * the shown events (finalList), the client's bets split into matched and unmatched groups, the
 * per-market bet map used for profit and loss, and the rate and notification hub bookkeeping.
 */
class MarketViewModel(application: Application) : BaseViewModel(application) {

    private var mContext: Context? = null

    /**
     * The events shown on the page, each with its markets and runners.
     */
    var finalList: SnapshotStateList<MatchModel> = mutableStateListOf()

    /**
     * The groups the bet sheet shows: matchedBetGroup or unMatchedBet, depending on the tab.
     */
    var betList: SnapshotStateList<MatchedBetModel> = mutableStateListOf()
    var matchedBetGroup: SnapshotStateList<MatchedBetModel> = mutableStateListOf()
    var unMatchedBet: SnapshotStateList<MatchedBetModel> = mutableStateListOf()

    /**
     * Working lists filled from the bet list; the shown groups above are refilled from them.
     */
    var matchedBetModels: MutableList<MatchedBetModel>? = ArrayList()
    var unmatchedBetModels: MutableList<MatchedBetModel>? = ArrayList()

    /**
     * Matched bets keyed by the market's bet id (appBetID); setMarketPL and the session book read
     * them by the runner's bId.
     */
    var sessionMap: SparseArray<MutableList<RunningBetModel>>? = SparseArray()

    /**
     * Total matched stake keyed by the market's bet id (appBetID).
     */
    var volumeMap: SparseArray<Double>? = SparseArray()

    /**
     * Markets closed by the hub, keyed by bId; an id found here is not handled again.
     */
    var closedMarket: SparseArray<MarketModel>? = SparseArray()

    /**
     * "matched/unmatched" bet count; the badge is hidden while it is "0/0".
     */
    var betCountString: MutableState<String> = mutableStateOf("0/0")

    var rateSignalR: RateSignalR? = null
    var notificationSignalR: NotificationSignalR? = null

    /**
     * Told "1" whenever the bets change, so the page recomputes profit and loss.
     */
    var runningDataListener: DataListener<Any>? = null

    /**
     * Told "1" when the bets or the notification hub groups are up to date and "2" while the
     * notification hub is reconnecting, which makes the page join its groups again.
     */
    var dataListener: DataListener<Any>? = null

    fun setMContext(context: Context?) {
        this.mContext = context
    }

    //////////////////////////// API ////////////////////////////

    /**
     * isSingle picks api/Market/GetEventWiseMarketInfo, otherwise the Multiple endpoint; both
     * take {"matchID": ...}.
     */
    suspend fun getEventDetails(
        url: String,
        token: String,
        jsonObject: JsonObject,
        isSingle: Boolean
    ): MatchWiseMarketResponse {
        return if (isSingle) repositoryWrappers!!.getSingleMarket(
            url,
            token,
            jsonObject,
            "YOUR_APP_CERT_KEY"
        ) else repositoryWrappers!!.getMultipleMarket(url, token, jsonObject, "YOUR_APP_CERT_KEY")
    }

    /**
     * eventId is one match id or several joined with commas (AppViewModel.matchId_2); several go
     * to the Multiple endpoint.
     */
    suspend fun getEventDetails(url: String, token: String, eventId: String): MatchWiseMarketResponse {
        val matchIdJson = JsonObject()
        matchIdJson.addProperty("matchID", eventId)
        return getEventDetails(url, token, matchIdJson, !eventId.contains(","))
    }

    suspend fun getChips(url: String, token: String): ChipsResponse {
        return repositoryWrappers!!.getChips(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun getIp(url: String): IpResponse {
        return repositoryWrappers!!.getIp(url)
    }

    suspend fun getScoreWidget(url: String): ScoreWidgetResponse {
        return repositoryWrappers!!.getScoreWidget(url)
    }

    /**
     * The matched and unmatched bets of the events on this page (AppViewModel.matchId_2).
     */
    suspend fun getOrdersList(url: String, token: String): ArrayList<RunningBetModel> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("matchID", appViewModel.matchId_2)
        return repositoryWrappers!!.getOrdersList(url, token, jsonObject)
    }

    suspend fun placeOrder(url: String, token: String, jsonObject: JsonObject): MarketOrderResponse {
        return repositoryWrappers!!.placeBet(url, token, jsonObject, "YOUR_APP_CERT_KEY")
    }

    suspend fun placeCashOutOrder(url: String, token: String, jsonObject: JsonObject): MarketOrderResponse {
        return repositoryWrappers!!.placeCashoutOrder(url, token, jsonObject, "YOUR_APP_CERT_KEY")
    }

    /**
     * Body {"isTrue": Boolean}.
     */
    suspend fun setAcceptAnyOdds(url: String, token: String, jsonObject: JsonObject): OddsSettingRes {
        return repositoryWrappers!!.setAcceptAnyOdds(url, token, jsonObject, "YOUR_APP_CERT_KEY")
    }

    //////////////////////////// STATUS ////////////////////////////

    /**
     * Network state, read from the context set by setMContext or else the application.
     */
    fun isConnected(): Boolean {
        return Utility.isConnected(mContext ?: getApplication())
    }

    /**
     * Text shown over a market's rates for the market statuses of AppConstants. Status 9 reads
     * "BALL RUNNING" on fancy/session markets (ft other than 0) and "SUSPENDED" on the others.
     */
    fun getStatusText(appMarketStatus: Int, ft: Int): String {
        return when (appMarketStatus) {
            AppConstants.MARKET_STATUS_INACTIVE -> "INACTIVE"
            AppConstants.MARKET_STATUS_SUSPENDED,
            AppConstants.MARKET_STATUS_OVER_LIMIT_SUSPENDED -> "SUSPENDED"
            AppConstants.MARKET_STATUS_CLOSED -> "CLOSED"
            AppConstants.MARKET_STATUS_SETTLEMENT -> "SETTLEMENT"
            AppConstants.MARKET_STATUS_BALLSTARTED -> if (ft != 0) "BALL RUNNING" else "SUSPENDED"
            else -> ""
        }
    }

    //////////////////////////// BETS ////////////////////////////

    /**
     * Fills sessionMap and volumeMap with the matched bets and emits one [0, MatchedBetModel] per
     * event with matched bets and one [1, MatchedBetModel] per event with unmatched bets, for
     * MarketActivityOrderListObserver to collect. The caller clears the maps and lists first.
     */
    fun filterBetList(o: ArrayList<RunningBetModel>, emitter: ObservableEmitter<Any>) {
        val matched: MutableList<MatchedBetModel> = ArrayList()
        val unmatched: MutableList<MatchedBetModel> = ArrayList()
        for (bet in o) {
            addBet(bet, if (bet.appIsMatched) matched else unmatched)
        }
        for (model in matched) {
            emitter.onNext(arrayOf<Any>(0, model))
        }
        for (model in unmatched) {
            emitter.onNext(arrayOf<Any>(1, model))
        }
    }

    /**
     * Bets pushed by the hub (GET_BET_LIST…). A bet already held under the same appClientBetID is
     * replaced by the new one; EvaluateBetsObserver then refills the shown groups.
     */
    fun updateBetList(betList: List<RunningBetModel>, selectedBetIndex: Int) {
        if (betList.isEmpty()) return
        Log.d("updateBetList", "tab $selectedBetIndex, bets ${betList.size}")
        Single.create<Any> { emitter ->
            for (bet in betList) {
                removeBet(bet.appClientBetID, matchedBetModels!!)
                removeBet(bet.appClientBetID, unmatchedBetModels!!)
                addBet(bet, if (bet.appIsMatched) matchedBetModels!! else unmatchedBetModels!!)
            }
            emitter.onSuccess(betList)
        }.subscribeOn(Schedulers.single())
            .subscribe(EvaluateBetsObserver(betList[0].appIsMatched, this))
    }

    private fun addBet(bet: RunningBetModel, models: MutableList<MatchedBetModel>) {
        var model = models.firstOrNull { it.appMatchId == bet.appMatchID }
        if (model == null) {
            model = MatchedBetModel(bet.appMatchID, bet.appMatch)
            model.marketList = ArrayList()
            models.add(model)
        }
        var header = model.marketList!!.firstOrNull { it.marketId == bet.appBetID }
        if (header == null) {
            header = MatchedBetHeaderModel(bet.appBetID, bet.appBetName, bet.appMatchID)
            model.marketList!!.add(header)
        }
        val bets = ArrayList(header.bets.value)
        bets.add(bet)
        header.bets.value = bets

        if (bet.appIsMatched) {
            var sessionBets = sessionMap!![bet.appBetID]
            if (sessionBets == null) {
                sessionBets = ArrayList()
                sessionMap!!.put(bet.appBetID, sessionBets)
            }
            sessionBets.add(bet)
            volumeMap!!.put(bet.appBetID, (volumeMap!![bet.appBetID] ?: 0.0) + bet.appStake)
        }
    }

    private fun removeBet(appClientBetID: Int, models: MutableList<MatchedBetModel>) {
        val modelIterator = models.iterator()
        while (modelIterator.hasNext()) {
            val model = modelIterator.next()
            val headerIterator = model.marketList!!.iterator()
            while (headerIterator.hasNext()) {
                val header = headerIterator.next()
                val old = header.bets.value.firstOrNull { it.appClientBetID == appClientBetID }
                if (old != null) {
                    header.bets.value = header.bets.value.filter { it !== old }.toMutableList()
                    if (old.appIsMatched) {
                        sessionMap!![old.appBetID]?.remove(old)
                        volumeMap!![old.appBetID]?.let { volumeMap!!.put(old.appBetID, it - old.appStake) }
                    }
                }
                if (header.bets.value.isEmpty()) headerIterator.remove()
            }
            if (model.marketList!!.isEmpty()) modelIterator.remove()
        }
    }

    /**
     * betCountString becomes "matched/unmatched", counting single bets.
     */
    fun setBetCount() {
        betCountString.value = "${countBets(matchedBetGroup)}/${countBets(unMatchedBet)}"
    }

    private fun countBets(models: List<MatchedBetModel>): Int {
        var count = 0
        for (model in models) {
            model.marketList?.forEach { count += it.bets.value.size }
        }
        return count
    }

    /**
     * The cash-out of a match-odds market (ft 0) from the runners' profit/loss: one bet at its
     * shown rate on the runner whose result differs from the others' (all the same), the first of
     * two, that makes the result the same whoever wins (a lay when the position wins more with that
     * runner, else a back). cashOut and cashOutProfit hold that result; both are 0 when no such
     * runner exists or the position is already flat (the same results, or a stake that rounds to
     * 0.00), which hides the cash-out.
     */
    fun setCashOut(marketModel: MarketModel) {
        val runners = marketModel.runnerModelList
        if (marketModel.ft != 0 || runners.size < 2) return
        val results = runners.map { Math.round((it.AppProfitLossVal.value.toDoubleOrNull() ?: 0.0) * 100) / 100.0 }
        // results within two cents count as the same: a hedge with a stake rounded to the cent leaves that much
        val same = { a: Double, b: Double -> Math.round(Math.abs(a - b) * 100) <= 2 }
        val index = results.indices.firstOrNull { i ->
            results.filterIndexed { j, _ -> j != i }.let { same(it.max(), it.min()) }
        }
        val runner = runners[index ?: 0]
        val ifWins = results[index ?: 0]
        val ifLoses = results[if (index == null || index == 0) 1 else 0]
        val isBack = ifWins < ifLoses
        val rate = (if (isBack) runner.br1.value else runner.lr1.value).toDoubleOrNull() ?: 0.0
        val stake = if (rate > 0) Math.round(Math.abs(ifWins - ifLoses) / rate * 100) / 100.0 else 0.0
        val result = if (stake == 0.0 || index == null || same(ifWins, ifLoses)) 0.0 else if (isBack) ifLoses - stake else ifLoses + stake
        marketModel.cashOutBetID = marketModel.bId
        marketModel.cashOutBetDetailID = runner.btdId
        marketModel.isCashOutBack = isBack
        marketModel.cashOutRate = if (isBack) runner.br1.value else runner.lr1.value
        marketModel.cashOutStack = stake
        marketModel.cashOutProfit.value = Math.round(result * 100) / 100.0
        marketModel.cashOut.value = marketModel.cashOutProfit.value
    }

    //////////////////////////// MARKETS ////////////////////////////

    fun addMarketToClosed(marketModel: MarketModel) {
        closedMarket!!.put(marketModel.bId, marketModel)
    }

    /**
     * Removes the market bId from the event mmId in finalList.
     */
    fun removeMarketFromChildBind(mmId: Int, bId: Int) {
        for (matchModel in finalList) {
            if (matchModel.appMatchID == mmId) {
                matchModel.marketList.removeAll { it.bId == bId }
            }
        }
    }

    /**
     * Removes the runner bId from the market mId.
     */
    fun removeRunnerFromChildBind(mId: Int, bId: Int) {
        for (matchModel in finalList) {
            for (marketModel in matchModel.marketList) {
                if (marketModel.bId == mId) {
                    marketModel.runnerModelList.removeAll { it.bId == bId }
                }
            }
        }
    }

    //////////////////////////// RATE SIGNALR ////////////////////////////

    /**
     * Subscribes the rate hub to the centralization ids of every market shown, in one
     * comma-joined call on a new thread, as HomeViewModel.subscribeEvents does for the dashboard.
     */
    fun subscribeEvents() {
        Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            val centralizationIds = getCentralizationIds()
            if (centralizationIds.isNotEmpty()) {
                rateSignalR!!.subscribeMarkets(centralizationIds)
                Log.d("TAG_SIGNAL", "Centralised id :$centralizationIds")
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread()).subscribe()
    }

    private fun getCentralizationIds(): String {
        val marketIdList = LinkedHashSet<String>()
        for (matchModel in finalList) {
            for (marketModel in matchModel.marketList) {
                if (!marketModel.cId.isNullOrEmpty()) marketIdList.add(marketModel.cId!!)
            }
        }
        return TextUtils.join(",", marketIdList)
    }

    /**
     * Unsubscribes the rate hub from the given comma-joined centralization ids.
     */
    fun removeMarkets(centralizationIds: String?) {
        if (centralizationIds != null) {
            rateSignalR?.unSubscribesMarkets(centralizationIds)
        }
    }

    /**
     * An exception while stopping is printed and swallowed so teardown carries on.
     */
    fun disconnect() {
        try {
            rateSignalR?.stopConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A rate hub update {"mi": centralization id, "rt": [{si, ib, re, rv, …}]}: the runners of the
     * market with that cId get their best three back rates (highest first) in br1..br3 and lay
     * rates (lowest first) in lr1..lr3; a side with fewer rates is left empty. The market's
     * cash-out is then computed again at these rates.
     */
    fun setSignalRData(jsonObject: JsonObject) {
        if (finalList.isEmpty() || jsonObject["mi"] == null || jsonObject["rt"] == null || jsonObject["rt"].isJsonNull) return
        val centralizationId = jsonObject["mi"].asString
        val rateArray = jsonObject["rt"].asJsonArray
        val groupedLists: HashMap<String, ArrayList<RateObj>> = HashMap()
        for (k in 0 until rateArray.size()) {
            val obj = Gson().fromJson(rateArray[k].asJsonObject.toString(), RateObj::class.java)
            groupedLists.getOrPut(obj.appSelectionID_BF.toString()) { ArrayList() }.add(obj)
        }
        for (matchModel in finalList) {
            for (marketModel in matchModel.marketList) {
                if (marketModel.cId == centralizationId) {
                    for (runnerModel in marketModel.runnerModelList) {
                        val rates = groupedLists[runnerModel.sId.toString()] ?: continue
                        val backRates = rates.filter { it.isBack == true && it.appRate != null }
                            .sortedByDescending { it.appRate }
                        val layRates = rates.filter { it.isBack == false && it.appRate != null }
                            .sortedBy { it.appRate }
                        setRates(runnerModel, backRates, layRates)
                    }
                    // the position's cash-out at the new rates (a page opened with open bets has no rates before this)
                    setCashOut(marketModel)
                }
            }
        }
    }

    private fun setRates(runnerModel: RunnerModel, backRates: List<RateObj>, layRates: List<RateObj>) {
        val backStates = listOf(runnerModel.br1, runnerModel.br2, runnerModel.br3)
        val layStates = listOf(runnerModel.lr1, runnerModel.lr2, runnerModel.lr3)
        for (i in 0 until 3) {
            backStates[i].value = if (i < backRates.size) Utility.formatRate(backRates[i].appRate!!) else ""
            layStates[i].value = if (i < layRates.size) Utility.formatRate(layRates[i].appRate!!) else ""
        }
    }

    //////////////////////////// NOTIFICATION SIGNALR ////////////////////////////

    /**
     * Restarts the notification hub if it is down and tells dataListener "2": the page then waits
     * for the connection and joins its market groups and events (the hub is the shell's too, so it
     * is usually up already and the page's events are not yet registered on it).
     */
    fun startNotificationSignalR() {
        val signalR = notificationSignalR ?: return
        if (!signalR.signalRCoreConnector.isHubConnected) {
            signalR.startConnection()
        }
        dataListener?.onData("2")
    }

    /**
     * Joins the hub group of one market ("addMarket" with event id and market id).
     */
    fun addMarketToGroup(mmId: Int, bId: Int) {
        notificationSignalR?.onMarketAddToGroupEvent(mmId, bId)
    }

    //////////////////////////// MARKET PAGE (fancy popup, open match) ////////////////////////////
    /** The fancy popup's prices and groups; null until a fancy popup is loaded. */
    var fancyData: com.zaltetia.screens.FancyData? = null

    /** The open match, the first of finalList. */
    val matchModel: MatchModel
        get() = finalList.first()

    /** The page's matches as one state value. */
    val matchesDataList: androidx.compose.runtime.State<List<MatchModel>> =
        androidx.compose.runtime.derivedStateOf { finalList.toList() }

    /** The app's preferences (stakes, session). */
    val activityPrefrenceManager: com.zaltetia.utils.PreferanceManager
        get() = com.zaltetia.CommonApp.instance!!.preferenceManager!!
}
