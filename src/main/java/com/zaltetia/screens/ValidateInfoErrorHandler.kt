/*
 * Error Runnable for info validation: it hides the login loader first, then shows a long toast of
 * the throwable message through lcontext.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class ValidateInfoErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        loginLoaderVisible.value = false
        Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
