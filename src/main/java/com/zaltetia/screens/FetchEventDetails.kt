/*
 * Requests event details for a match ID, then collects the resulting flow on the main thread and
 * updates the UI only for results whose marketId equals the activity's matchID.
 */
package com.zaltetia.screens

import android.util.Log
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

suspend fun MarketActivity.fetchEventDetails(id: String) {
    var matchIdJson = JsonObject()
    matchIdJson.addProperty("matchID", id)
    // The !! calls throw if the app URL or auth token is null, before the coroutine is launched.
    val response = marketViewModel.getEventDetails(
        preferenceManager.getAppUrl()!!,
        preferenceManager.getKeyAuthToken()!!,
        matchIdJson,
        true
    )
    GlobalScope.launch(Dispatchers.Main) {
        try {
            // flowOn(Dispatchers.IO) moves only the upstream flow work to IO, and the collect
            // block still runs on Main.
            handleEventDetailsResponse(response.result).flowOn(Dispatchers.IO).onCompletion {
                showLoader(false)
            }.collect { eventDetailsResponse ->
                if (eventDetailsResponse.marketId == matchID) {
                    if (eventDetailsResponse.data != null) {
                        updateUIWithEventDetails(eventDetailsResponse.data!!, response.result!!.eventType)
                    } else showLoader(false)
                }
            }
        } catch (e: Exception) {
            showLoader(false)
            Log.d("Exception Match Data : ", e.message.toString())
        }
    }
}
