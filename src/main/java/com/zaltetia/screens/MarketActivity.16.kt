package com.zaltetia.screens

import android.text.TextUtils
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.MatchedBetHeaderModel
import com.zaltetia.data.response.MatchedBetModel
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.data.response.SessionBet
import com.zaltetia.data.response.WalletResult
import com.zaltetia.viewmodel.MarketViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs

class MarketActivity : BaseActivity() {


    private var disposable: CompositeDisposable? = null
    private var videoView: WebView? = null
    lateinit var marketViewModel: MarketViewModel
    lateinit var balance: MutableState<String>
    var restoreMatchedBetList: List<RunningBetModel>? = null
    var restoreUnMatchedBetList: List<RunningBetModel>? = null
    private var walletResultList = mutableStateListOf<WalletResult>()
    private var notificationDisposable: Disposable? = null
    lateinit var scope: CoroutineScope
    private fun callAPIGetOrderList() {
        val job = Job()
        val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
        CoroutineScope(job + Dispatchers.IO).launch(handler) {
            val response = marketViewModel.getOrdersList(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!
            )
            // Throws if the response is not an ArrayList. The handler only prints the error.
            handleOrderList(response as ArrayList<RunningBetModel>, marketViewModel)

        }
    }

    private fun handleOrderList(
        o: ArrayList<RunningBetModel>,
        marketViewModel: MarketViewModel?
    ) {
        // All four collections are cleared before refiltering so bets from the previous response
        // do not remain, and an empty response just clears them. If filterBetList throws, the
        // error is printed and onComplete is not emitted.
        Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            if (o.size > 0) {
                try {
                    marketViewModel!!.volumeMap!!.clear()
                    marketViewModel.sessionMap!!.clear()
                    marketViewModel.matchedBetModels!!.clear()
                    marketViewModel.unmatchedBetModels!!.clear()
                    marketViewModel.filterBetList(o, emitter)
                    emitter.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                marketViewModel!!.volumeMap!!.clear()
                marketViewModel.sessionMap!!.clear()
                marketViewModel.matchedBetModels!!.clear()
                marketViewModel.unmatchedBetModels!!.clear()
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Any) {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    fun getAverageBets() {
        // Index 0 selects the matched tab. Copying the list leaves the elements themselves shared.
        val betList = ArrayList(if (selectedBetIndex.value == 0) marketViewModel.matchedBetGroup else marketViewModel.unMatchedBet)
        if (betList.size > 0) {
            val market = betList[0].marketList!!
            for (i in market.indices) {
                // A null marketName throws here rather than being skipped.
                if (market[i].marketName?.contains("Match Odds")!!) {
                    market[i].bets.value = getMarketBetList(market[i])
                }
            }
        }

        marketViewModel.betList = betList.toMutableStateList()


        if (marketViewModel.betList.size > 0) {
            // The first group starts with averageChecked set.
            marketViewModel.betList[0].averageChecked.value = true
        }
    }

    fun retsoreBets(matchedBetModelList: List<MatchedBetModel>, betList: List<RunningBetModel>?) {
        if (betList != null) {
            if (matchedBetModelList.size > 0) {
                val model = matchedBetModelList[0]

                val market = model.marketList!!

                for (i in market.indices) {
                    if (market[i].marketName?.contains("Match Odds")!!) {
                        // Requires betList to be a mutable list at runtime, or the cast throws.
                        market[i].bets.value = betList as MutableList<RunningBetModel>
                    }
                }
            }
        }

        if (matchedBetModelList.size > 0) {
            val o = matchedBetModelList[0]
            o.averageChecked.value = true
        }
    }

    fun getMarketBetList(market: MatchedBetHeaderModel): List<RunningBetModel> {
        val bets = market.bets!!.value
        if (selectedBetIndex.value == 0) {
            // Keeps an ungrouped copy for the selected tab before the grouped list replaces it.
            restoreMatchedBetList = ArrayList(bets)
        } else {
            restoreUnMatchedBetList = ArrayList(bets)
        }
        val filterBetList: MutableList<RunningBetModel> = ArrayList()
        for (i in bets.indices) {
            if (!checkRunner(filterBetList, bets[i])) {
                val model = RunningBetModel()

                model.appBetID = bets[i]!!.appBetID
                model.appMatch = bets[i]!!.appMatch
                model.appBetTitle = bets[i]!!.appBetTitle
                model.appStake = bets[i]!!.appStake
                model.appRate = bets[i]!!.appRate
                model.appProfit = bets[i]!!.appProfit
                model.appIsBack = bets[i]!!.appIsBack

                // The first bet for a title and side starts at 1, and each later duplicate is
                // counted by checkRunner.
                model.betCount = 1

                filterBetList.add(model)
            }
        }
        return filterBetList
    }

    /**
     * Merges into the entry with the same title and side by adding profit, stake and rate and
     * incrementing betCount. Returns false for a null bet or when nothing matches.
     */
    fun checkRunner(filterBetList: List<RunningBetModel>, bet: RunningBetModel?): Boolean {
        for (i in filterBetList.indices) {
            if (bet != null) {
                if (filterBetList[i].appBetTitle.equals(bet.appBetTitle) && filterBetList[i].appIsBack == bet.appIsBack) {
                    filterBetList[i].appProfit = filterBetList[i].appProfit + bet.appProfit
                    filterBetList[i].appStake = filterBetList[i].appStake + bet.appStake
                    filterBetList[i].appRate = filterBetList[i].appRate + bet.appRate
                    filterBetList[i].betCount += 1
                    return true
                }
            }
        }
        return false
    }

    fun updateMarketBookStatus() {
        Completable.create { emitter ->
            try {
                for (m in marketViewModel.finalList) {
                    for (model in m.marketList) {
                        // Markets stay in the loop only when none of these ft checks and
                        // runner-list checks match. Bets are recomputed for a market only when
                        // sessionMap holds bets under its bId.
                        if (model.ft == 0 && model.ft == 7 && (model.ft == 10 || model.runnerModelList == null)) {

                            continue
                        }

                            if (marketViewModel.sessionMap!![model.bId] != null) {
                                for (i in model.runnerModelList.indices) {
                                    model.runnerModelList[i].bs.value = true
                                    // Runners with an empty tlr1 still get bs set to true but keep
                                    // their previous ml. A non-numeric tlr1 throws, which skips
                                    // the rest of the markets.
                                    if (model.runnerModelList[i].tlr1.value.isNotEmpty()) {
                                        val rate = Integer.parseInt(model.runnerModelList!![i].tlr1.value)
                                        setSessionRate(rate, marketViewModel.sessionMap!![model.bId]!!, model.runnerModelList!![i])
                                    }

                                }
                            }


                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Completes even after an exception, so the subscriber never sees an error.
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread()).doOnError(Throwable::printStackTrace).subscribe()
    }

    fun setSessionRate(currentRate: Int, runningBetModels: List<RunningBetModel>, runnerModel: RunnerModel) {
        val sessionBets = ArrayList<SessionBet>()
        // Covers five rates either side of the current rate and skips negatives. For example,
        // currentRate 3 gives rates 8 down to 0, which is nine entries, and the list ends sorted
        // ascending by rate.
        for (i in currentRate + 5 downTo currentRate - 5) {
            if (i >= 0) {
                val sessionBet = SessionBet()
                sessionBet.rate = i
                val winProfit = setWinnerProfit(i, runningBetModels)
                sessionBet.profit = winProfit
                sessionBets.add(sessionBet)
                sessionBets.sortWith { o1: SessionBet, o2: SessionBet ->
                    o1.rate - o2.rate
                }
            }
        }
        val maxLiability = getMaxLiabilty(sessionBets)
        runnerModel.ml.value = maxLiability
    }

    /**
     * Only negative profits are considered, and 0.0 comes back when no rate loses. The first loss
     * is taken, then replaced by any later loss nearer zero.
     */
    fun getMaxLiabilty(sessionBets: ArrayList<SessionBet>): Double {
        var liabilty = 0.0
        for (bet in sessionBets) {
            if (bet.profit < 0) {
                if (liabilty == 0.0) {
                    liabilty = bet.profit
                } else {
                    if (bet.profit > liabilty) {
                        liabilty = bet.profit
                    }
                }
            }
        }
        return liabilty
    }

    /**
     * A back bet wins its profit when rate >= its rate and otherwise loses its stake; a lay bet is
     * the reverse. For example, a back bet at 50 with stake 100 and profit 90 adds 90 at rate 52
     * and subtracts 100 at rate 49.
     */
    private fun setWinnerProfit(rate: Int, betDbs: List<RunningBetModel>): Double {

        var totalProfit = 0.0
        for (model in betDbs) {
            // Positional destructuring takes components 10 to 13 of RunningBetModel, so reordering
            // its properties silently changes these values.
            val (_, _, _, _, _, _, _, _, _, betRate, betStake, betProfit, isBack) = model
            if (isBack) {
                if (rate >= betRate) {
                    totalProfit += betProfit
                } else {
                    totalProfit -= betStake
                }
            } else {
                if (rate >= betRate) {
                    totalProfit -= betStake
                } else {
                    totalProfit += betProfit
                }
            }
        }

        return totalProfit
    }

    override fun onDestroy() {
        super.onDestroy()

        Single.create { click: SingleEmitter<Any> ->
            marketViewModel.disconnect()
            if (notificationDisposable != null) notificationDisposable!!.dispose()
        }.subscribeOn(Schedulers.single()).subscribe()

        if (disposable != null) if (!disposable!!.isDisposed) disposable!!.dispose()

        if (videoView != null) videoView!!.destroy()

        Single.create { click: SingleEmitter<Any?> -> marketViewModel.removeMarkets(centralizationIds) }.subscribeOn(
            Schedulers.single()
        ).subscribe()
        marketViewModel.rateSignalR?.stopConnection()
    }

    override fun onResume() {
        super.onResume()
        getClientWalletAndBalance()
    }

    /**
     * Comma-joined distinct cId values in HashSet order, or null if iterating throws.
     */
    val centralizationIds: String?
        get() {
            try {
                val idList = HashSet<String>()
                for (m in marketViewModel.finalList) {
                    for (model in m.marketList) {
                        idList.add(model.cId.toString())
                    }
                }
                val cids = TextUtils.join(",", idList)
                return cids

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }


    fun setBalance(b: Double) {
        try {
            // Two decimals in the device locale, so 1234.5 becomes "1234.50", or "1234,50" where a
            // comma is the decimal separator.
            balance.value = String.format(Locale.getDefault(),"%.2f",b)
        } catch (e: Exception) {
            balance.value = "0.0"
        }
    }

    /**
     * Stores the absolute amount. The loop runs on the UI thread because walletResultList is
     * Compose state.
     */
    open fun setWithdrawableAmount(wAmount: Double) {
        runOnUiThread {
            for (i in walletResultList.indices) {
                if (walletResultList[i].walletName == "Withdrawable") {
                    walletResultList[i].walletAmount = abs(wAmount)
                }
            }
        }
    }

    open fun setLiability(lia: Double) {
        runOnUiThread {
            for (i in walletResultList.indices) {
                if (walletResultList[i].walletName == getString(R.string.exposure)) {
                    walletResultList[i].walletAmount = abs(lia)
                }
            }
        }
        // Runs outside runOnUiThread, so -250.0 becomes "250.0" immediately, before the wallet
        // entry is updated.
        liability.value = abs(lia).toString()
    }
}
