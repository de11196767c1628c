/*
 * Prints the stack trace of any Throwable it receives, nothing more.
 */
package com.zaltetia.screens

private object UpdateMarketLimitChangesErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }

}
