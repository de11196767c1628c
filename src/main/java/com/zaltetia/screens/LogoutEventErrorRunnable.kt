package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class LogoutEventErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Uses the activity itself as the Toast context, and acts only on a thread without a
        // Looper.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(marketActivity, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        }
    }
}
