/*
 * Shows the throwable's message as a long toast. When the running thread has no Looper, it
 * prepares one first and then enters that thread's message loop.
 */
package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class MarketActivityGetChipsErrorRunnable(
    private val activity: MarketActivity,
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        } else {
            Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
