/*
 * Catches uncaught logout-event coroutine failures, prints the trace, queues a toast through
 * LogoutEventErrorHandler, and clears isAuthenctionApiRunning.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogoutEventExceptionHandler (key: CoroutineExceptionHandler.Key, private val activity: HomeActivity2) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.runOnUiThread(LogoutEventErrorHandler(activity, exception))
        // Cleared on the handler's own thread, so it may reset before the toast shows.
        activity.isAuthenctionApiRunning = false
    }

}
