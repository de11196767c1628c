/*
 * Liability list error callback that only sets dailogWalletloader false.
 */
package com.zaltetia.screens

object WagerLiabiltyListErrorHandler:Runnable{
    override fun run() {
        dailogWalletloader.value=false
    }
}
