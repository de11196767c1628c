/*
 * Handles a failure by printing the Throwable's stack trace, then returns.
 */
package com.zaltetia.screens

private object UpdateMarketRateVolumeChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }

}
