package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

/**
 * Shows the logout failure message as a long toast, or "null" when it has none.
 */
internal class LogoutEventErrorHandler(private val activity: HomeActivity2, private val throwable: Throwable): Runnable {
    override fun run() {
        // On a thread with no Looper, prepares one so Toast can be built there.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        } else {
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
