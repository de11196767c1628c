/*
 * Handles a failure by printing the Throwable's stack trace, then returns.
 */
package com.zaltetia.screens

private object UpdateMarketNewsChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }

}
