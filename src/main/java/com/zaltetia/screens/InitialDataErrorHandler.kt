package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

/**
 * Shows the failure message as a long toast, or the text "null" when the throwable has none.
 */
internal class InitialDataErrorHandler(private val activity: HomeActivity2, private val throwable: Throwable): Runnable {
    override fun run() {
        // Acts only on a thread with no Looper; on a thread that has one, nothing is shown.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
            // loop() blocks this thread from here on.
            Looper.loop()
        }
    }
}
