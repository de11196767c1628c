/*
 * Catches uncaught news-fetch exceptions, prints the trace, clears appViewModel.observableNews,
 * then queues a toast of the message through GetNewsErrorHandler.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GetNewsExceptionHandler (key: CoroutineExceptionHandler.Key, private val activity: HomeActivity2) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // Cleared on the handler's thread, before the toast is queued.
        activity.appViewModel.observableNews = null
        activity.runOnUiThread(GetNewsErrorHandler(activity, exception))
    }

}
