/*
 * Handles coroutine failures in cashout work: it prints the stack trace, hides the cashout loader
 * and re-enables clicks, then has the activity run MarketActivityDoCashoutErrorRunnable on the UI
 * thread.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CashoutExceptionHandler(key: CoroutineExceptionHandler.Key, val marketActivity: MarketActivity) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        marketActivity.cashoutLoaderVisible.value = false
        marketActivity.clickEnable.value = true
        marketActivity.runOnUiThread(MarketActivityDoCashoutErrorRunnable(marketActivity, exception))
    }
}
