package com.zaltetia.screens

import android.widget.Toast

/**
 * Runnable for handling update password errors on the main thread
 */
class UpdatePasswordErrorRunnable(private val throwable: Throwable) : Runnable {
    override fun run() {
        // Cleared before activity!!, so the loader hides even if that throws.
        pLoader.value = false
        Toast.makeText(activity!!, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
