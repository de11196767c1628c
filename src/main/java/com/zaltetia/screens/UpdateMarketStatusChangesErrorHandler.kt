/*
 * Prints the stack trace of any Throwable it receives, nothing more.
 */
package com.zaltetia.screens

private object UpdateMarketStatusChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }

}
