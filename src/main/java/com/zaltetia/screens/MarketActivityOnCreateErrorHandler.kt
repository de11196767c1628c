/*
 * Error callback that takes a Throwable; its body performs no action.
 */
package com.zaltetia.screens

internal object MarketActivityOnCreateErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

    }
}
