package com.zaltetia.screens

import android.widget.Toast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PlaceOrderExceptionHandler(key: CoroutineExceptionHandler.Key, val marketActivity: MarketActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Hides the place-bet loader, then posts the toast to the UI thread like the other handlers.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        marketActivity.showPlaceBetLoader(false)
        marketActivity.runOnUiThread(CallAPIPlaceOrderErrorHandler(exception))
    }
}
