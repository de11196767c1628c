/*
 * Runnable for send-OTP failures: turns off the OTP loader flag, then shows the throwable's
 * message in a long toast.
 */
package com.zaltetia.screens

import android.content.Context
import android.widget.Toast

internal class SendOtpErrorHandler(private val tr: Throwable) : Runnable {

    override fun run() {
        showOtpLoader.value = false
        Toast.makeText(lcontext, tr.message.toString(), Toast.LENGTH_LONG).show()
    }
}
