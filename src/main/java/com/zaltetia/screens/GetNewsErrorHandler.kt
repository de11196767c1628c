/*
 * Shows a failed news request's exception message as a long toast; a null message appears as the
 * text "null".
 */
package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

internal class GetNewsErrorHandler(private val activity: HomeActivity2, private val throwable: Throwable): Runnable {
    override fun run() {
        // Prepares a Looper first when this thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
            // loop() blocks this thread so its new Looper can deliver the toast.
            Looper.loop()
        } else {
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
