/*
 * Gathers bets from an RxJava stream into the view model's matched and unmatched model lists. On
 * completion it republishes them into the groups the screen observes, updates the bet count and
 * signals the running data listener with "1".
 */
package com.zaltetia.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.data.response.MatchedBetModel
import com.zaltetia.viewmodel.MarketViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MarketActivityOrderListObserver(private val marketViewModel: MarketViewModel?) : Observer<Any> {

  override fun onNext(o: Any) {
    if (o is Array<*>) {
      val receive = o
      // Element 0 is an Int flag and element 1 is a MatchedBetModel. A flag of 0 adds a matched
      // bet, and any other value adds an unmatched one.
      val p = receive[0] as Int
      if (p == 0) {
        marketViewModel?.matchedBetModels!!.add(receive[1] as MatchedBetModel)
      } else {
        marketViewModel?.unmatchedBetModels!!.add(receive[1] as MatchedBetModel)
      }
    }
  }


  override fun onError(e: Throwable) {
    e.printStackTrace()
  }

  override fun onComplete() {

    // Clearing before addAll makes each group mirror its model list instead of appending to
    // earlier contents.
    marketViewModel?.matchedBetGroup?.clear()
    marketViewModel!!.matchedBetGroup
       .addAll(marketViewModel.matchedBetModels!!)
    marketViewModel.unMatchedBet.clear()
    marketViewModel.unMatchedBet.addAll(marketViewModel.unmatchedBetModels!!)
    // betList is refilled in place from matchedBetGroup (the sheet observes that instance; a
    // pushed bet refills it the same way in EvaluateBetsObserver).
    marketViewModel.betList.clear()
    marketViewModel.betList.addAll(marketViewModel.matchedBetGroup)
    marketViewModel.setBetCount()
    if (marketViewModel.runningDataListener != null) marketViewModel.runningDataListener!!
       .onData(
          "1")
  }

  override fun onSubscribe(d: Disposable) {
  }

}
