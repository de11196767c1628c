/*
 * Handles coroutine failures in score widget work: it prints the stack trace, then has the
 * activity run ScoreWidgetErrorRunnable on the UI thread to toast the message.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ScoreWidgetExceptionHandler(key: CoroutineExceptionHandler.Key, val marketActivity: MarketActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        marketActivity.runOnUiThread(ScoreWidgetErrorRunnable(marketActivity, exception))
    }
}
