package com.zaltetia.screens

import android.widget.Toast

/**
 * Runnable for handling send OTP errors on the main thread
 */
class SendOtpErrorRunnable(private val throwable: Throwable) : Runnable {
    override fun run() {
        // Unlike the login error, this resets no loader state.
        Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
