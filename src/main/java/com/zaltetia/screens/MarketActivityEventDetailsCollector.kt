/*
 * Takes an optional event response and stores it on the activity as matchWiseMarketResponse. When
 * both its match and runner lists hold entries, it emits a copy of the match list to the given
 * flow collector. A null response or an empty list emits nothing. A null list throws inside the
 * outer try, so that failure and any other exception are only logged.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.MatchModel
import kotlinx.coroutines.flow.FlowCollector

class MarketActivityEventDetailsCollector(
    private val response: EventRes?,
    private val activity: MarketActivity
) {

    /**
     * The activity field is assigned before any list is checked, so it is replaced even when
     * nothing is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<List<MatchModel>>) {
        try {
            response?.let {
                activity.matchWiseMarketResponse = it
                if (activity.matchWiseMarketResponse!!.matchInfo!!.isEmpty()) {
                    return
                } else if (activity.matchWiseMarketResponse!!.matchInfo.isNullOrEmpty()) {
                    return
                } else if (activity.matchWiseMarketResponse!!.runnerInfo!!.isEmpty()) {
                    return
                } else {
                    val result: MutableList<MatchModel> = mutableStateListOf()
                    if (activity.appViewModel.marketId == null) {
                        // A copy of matchInfo is emitted.
                        collector.emit(ArrayList(activity.matchWiseMarketResponse!!.matchInfo!!))
                    } else {
                        try {
                            // If marketId does not parse as an Int, the emit is skipped and only
                            // logs run. For example, "12" emits the list and "abc" does not.
                            val id = activity.appViewModel.marketId!!.toInt()
                            collector.emit(ArrayList(activity.matchWiseMarketResponse!!.matchInfo!!))
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            e.printStackTrace()
                            Log.d("eventData", Unit.toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Exception Match Data : ", e.message.toString())
        }
    }

}
