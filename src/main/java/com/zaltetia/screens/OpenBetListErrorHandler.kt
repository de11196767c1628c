/*
 * Handles a failed wallet call by logging the error message and setting dailogWalletloader false.
 */
package com.zaltetia.screens

import android.util.Log

class OpenBetListErrorHandler internal constructor(private val throwable: Throwable):Runnable{
    override fun run() {
        Log.d("wallet api call : ", throwable.message.toString())
        dailogWalletloader.value=false

    }
}
