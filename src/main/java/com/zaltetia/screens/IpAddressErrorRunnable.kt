package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class IpAddressErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Shows the message on any thread, and prepares a Looper for Toast when the thread has none.
        val needsLooper = Looper.myLooper() == null
        if (needsLooper) {
            Looper.prepare()
        }
        Toast.makeText(marketActivity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
        if (needsLooper) {
            Looper.loop()
        }
    }
}
