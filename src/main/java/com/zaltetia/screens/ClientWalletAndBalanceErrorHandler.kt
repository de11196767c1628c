/*
 * A shared, stateless Runnable; executing its run() has no effect.
 */
package com.zaltetia.screens

object ClientWalletAndBalanceErrorHandler : Runnable{
    override fun run() {

    }
}
