package com.zaltetia.screens

/**
 * Only prints the stack trace. The error is not rethrown.
 */
object MarketActivityRemoveOnBlockMarketErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }
}
