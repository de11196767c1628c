/*
 * Coroutine exception handler for loading chips: prints the stack trace, then posts
 * MarketActivityGetChipsErrorRunnable to the activity's UI thread so the message appears as a
 * toast.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MarketActivityGetChipsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: MarketActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.runOnUiThread(MarketActivityGetChipsErrorRunnable(activity, exception))
    }
}
