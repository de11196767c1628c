/*
 * Copies the view model's newly built bet models into its displayed lists once a single-value Rx
 * evaluation succeeds. The success value itself is ignored, and appIsMatched decides which list
 * gets refreshed. Afterwards it recounts bets and notifies listeners and the open market page.
 */
package com.zaltetia.viewmodel

import com.zaltetia.screens.marketPage
import io.reactivex.observers.DisposableSingleObserver

internal class EvaluateBetsObserver (
    private val appIsMatched: Boolean,
    private val marketViewModel: MarketViewModel
) : DisposableSingleObserver<Any>() {

    override fun onSuccess(result: Any) {
        if(appIsMatched){
            marketViewModel.matchedBetGroup.clear()
            // The !! throws if matchedBetModels is still null, so the evaluation must fill it
            // before it reports success.
            marketViewModel.matchedBetGroup.addAll(marketViewModel.matchedBetModels!!)
        }else{
            marketViewModel.unMatchedBet.clear()
            marketViewModel.unMatchedBet.addAll(marketViewModel.unmatchedBetModels!!)
        }

        // betList is rebuilt from matchedBetGroup after either branch, so in the unmatched case it
        // takes the matched group as it already stood.
        marketViewModel.betList.clear()
        marketViewModel.betList.addAll(marketViewModel.matchedBetGroup)

        // The count is recalculated only after the lists are replaced, so it reflects their new
        // contents.
        marketViewModel.setBetCount()
        if(marketViewModel.runningDataListener!=null) {
            marketViewModel.runningDataListener?.onData("1")
        }
        if(marketViewModel.dataListener!=null) {
            marketViewModel.dataListener?.onData("1")
        }

        // the open market page's book status (runners of markets with matched bets)
        marketPage?.updateMarketBookStatus()
    }

    override fun onError(e: Throwable) {

    }
}
