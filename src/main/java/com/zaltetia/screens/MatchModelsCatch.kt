/*
 * On a failed match-list flow, logs the throwable, then calls startSignalR and hides the loader on
 * the main dispatcher.
 */
package com.zaltetia.screens

import android.util.Log
import com.zaltetia.data.response.MatchModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun MarketActivity.matchModelsCatch(collector: FlowCollector<List<MatchModel>>, e: Throwable){
    Log.e("MarketActivity", "match list load failed", e)
    // Loader updates need the main thread.
    withContext(Dispatchers.Main) {
        startSignalR()
        showLoader(false)
        Log.d("market loader : ", "1")
    }
}
