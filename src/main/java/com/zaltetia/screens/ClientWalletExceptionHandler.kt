/*
 * Catches uncaught client-wallet coroutine failures, prints the stack trace, then posts
 * ClientWalletAndBalanceErrorHandler to the activity's UI thread.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ClientWalletExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: HomeActivity2): AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // runOnUiThread runs it at once if already on the main thread.
        activity.runOnUiThread(ClientWalletAndBalanceErrorHandler)
    }

}
