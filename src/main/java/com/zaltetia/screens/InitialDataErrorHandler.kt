package com.zaltetia.screens

import android.widget.Toast

/**
 * Shows the failure message as a long toast, or the text "null" when the throwable has none.
 */
internal class InitialDataErrorHandler(private val activity: HomeActivity2, private val throwable: Throwable): Runnable {
    override fun run() {
        // Run on the main thread, whose Looper the toast needs.
        Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
