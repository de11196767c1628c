/*
 * Error callback that prints the throwable's stack trace and does nothing else.
 */
package com.zaltetia.viewmodel

internal object MarketBookStatusErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }
}
