/*
 * Catches uncaught initial-data coroutine failures, prints the trace, and posts
 * InitialDataErrorHandler to the UI thread to toast the exception message.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class InitialDataExceptionHandler (key: CoroutineExceptionHandler.Key, private val activity: HomeActivity2) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.runOnUiThread(InitialDataErrorHandler(activity, exception))
    }

}
