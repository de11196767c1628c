package com.zaltetia.screens

import android.widget.Toast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateOddsSettingsExceptionHandler(key: CoroutineExceptionHandler.Key, val marketActivity: MarketActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Uses the same place-bet loader as order placement; the toast is posted to the UI thread.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        marketActivity.showPlaceBetLoader(false)
        marketActivity.runOnUiThread { Toast.makeText(activity, exception.message.toString(), Toast.LENGTH_LONG).show() }
    }
}
