/*
 * Runnable for forgot-password request failures: hides the main loader, then shows the throwable's
 * message as a long toast.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class ForgotPasswordRequestErrorHandler(private val tr: Throwable) : Runnable {

    override fun run() {
        showLoader.value = false
        Toast.makeText(lcontext, tr.message.toString(), Toast.LENGTH_LONG).show()
    }
}
