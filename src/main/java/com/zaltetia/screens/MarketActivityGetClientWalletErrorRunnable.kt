package com.zaltetia.screens

/**
 * Holds no state, so one shared object serves every failure.
 */
object MarketActivityGetClientWalletErrorRunnable : Runnable {
    override fun run() {
        // Nothing to show; the handler only logs the error.
    }
}
