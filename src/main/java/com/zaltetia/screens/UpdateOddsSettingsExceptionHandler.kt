package com.zaltetia.screens

import android.widget.Toast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateOddsSettingsExceptionHandler(key: CoroutineExceptionHandler.Key, val marketActivity: MarketActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Uses the same place-bet loader as order placement. It toasts straight from the reporting
     * thread without runOnUiThread.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        marketActivity.showPlaceBetLoader(false)
        Toast.makeText(activity, exception.message.toString(), Toast.LENGTH_LONG).show()
    }
}
