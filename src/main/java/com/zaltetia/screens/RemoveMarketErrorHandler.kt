/*
 * Callable singleton that only prints the given throwable's stack trace.
 */
package com.zaltetia.screens

object RemoveMarketErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable){
        obj.printStackTrace()
    }
}
