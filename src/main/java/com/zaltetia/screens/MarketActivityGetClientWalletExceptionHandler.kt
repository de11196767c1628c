/*
 * Exception handler for the wallet and balance load: prints the stack trace and posts
 * MarketActivityGetClientWalletErrorRunnable, which does nothing, to the UI thread, so no message
 * reaches the user.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MarketActivityGetClientWalletExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: MarketActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()

        activity.runOnUiThread(MarketActivityGetClientWalletErrorRunnable)
    }
}
