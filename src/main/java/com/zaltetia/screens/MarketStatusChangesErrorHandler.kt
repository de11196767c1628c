/*
 * Error callback that only prints the throwable's stack trace; nothing is rethrown.
 */
package com.zaltetia.screens

internal object MarketStatusChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }
}
