/*
 * Shows the throwable's message in a long toast; unlike the casino handlers, it hides no loader.
 */
package com.zaltetia.screens

import android.content.Context
import android.widget.Toast

class ChangePasswordErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        Toast.makeText(activity as Context, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
