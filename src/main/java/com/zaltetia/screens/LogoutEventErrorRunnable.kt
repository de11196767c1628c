package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class LogoutEventErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Uses the activity itself as the Toast context, and prepares a Looper for Toast on a
        // thread without one.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(marketActivity, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        } else {
            Toast.makeText(marketActivity, throwable.message.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
