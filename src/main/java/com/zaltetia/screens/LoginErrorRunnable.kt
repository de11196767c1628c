package com.zaltetia.screens

import android.widget.Toast

/**
 * Runnable for handling login errors on the main thread
 */
class LoginErrorRunnable(private val throwable: Throwable) : Runnable {
    override fun run() {
        // A null message displays as the literal text "null".
        Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
        loginLoaderVisible.value = false
    }
}
