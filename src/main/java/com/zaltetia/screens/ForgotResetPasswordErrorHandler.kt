/*
 * Runnable for reset-password failures: clears the OTP loader flag, then toasts the throwable's
 * message for a long duration.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class ForgotResetPasswordErrorHandler(private val tr: Throwable) : Runnable {

    override fun run() {
        showOtpLoader.value = false
        Toast.makeText(lcontext, tr.message.toString(), Toast.LENGTH_LONG).show()
    }
}
