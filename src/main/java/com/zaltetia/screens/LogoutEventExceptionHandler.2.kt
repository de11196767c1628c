package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogoutEventExceptionHandler(key: CoroutineExceptionHandler.Key, val marketActivity: MarketActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        marketActivity.runOnUiThread(LogoutEventErrorRunnable(marketActivity, exception))
        // Also reset when the call fails, so the running flag does not stay set after an error.
        marketActivity.setAuthenctionApiRunning(false)
    }
}
