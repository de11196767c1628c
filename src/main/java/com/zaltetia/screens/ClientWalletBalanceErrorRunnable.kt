package com.zaltetia.screens

// Error-handling runnable for client wallet balance
private object ClientWalletBalanceErrorRunnable : Runnable {
    /**
     * Empty body, so running it on a wallet balance error does nothing.
     */
    override fun run() {
    }
}
