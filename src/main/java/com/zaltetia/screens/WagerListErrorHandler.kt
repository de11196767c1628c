/*
 * Error callback that sets walletloader false, not the dailogWalletloader used elsewhere.
 */
package com.zaltetia.screens

object WagerListErrorHandler:Runnable{
    override fun run() {
        walletloader.value=false
    }
}
