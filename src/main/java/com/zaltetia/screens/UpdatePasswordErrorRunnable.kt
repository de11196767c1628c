package com.zaltetia.screens

import android.widget.Toast

/**
 * Runnable for handling update password errors on the main thread
 */
class UpdatePasswordErrorRunnable(private val throwable: Throwable) : Runnable {
    override fun run() {
        pLoader.value = false
        Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
