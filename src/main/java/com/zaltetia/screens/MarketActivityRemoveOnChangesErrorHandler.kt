package com.zaltetia.screens

/**
 * Only prints the stack trace. The error is not rethrown.
 */
object MarketActivityRemoveOnChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }
}
