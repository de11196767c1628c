/*
 * Handles a failure by printing the Throwable's stack trace, then returns.
 */
package com.zaltetia.screens

private object SetSignalRMarketLimitChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }

}
