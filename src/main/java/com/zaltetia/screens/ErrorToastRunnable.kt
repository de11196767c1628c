package com.zaltetia.screens

import android.widget.Toast

/**
 * Named runnable to handle post-error UI state
 */
class ErrorToastRunnable(
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        betsloader.value = false
        // The loader is cleared first; a null message shows as the text "null".
        Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
