/*
 * Error callback that only sets dailogWalletloader false and logs nothing.
 */
package com.zaltetia.screens

object WagerBetListErrorHandler: Runnable{
    override fun run() {
        dailogWalletloader.value=false

    }
}
