/*
 * When run, clears the Innerloader flag and shows the throwable's message as a long toast.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class ErrorHandlerRunnable(
    private val throwable: Throwable,
): Runnable {
    override fun run() {
        Innerloader.value = false
        Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
