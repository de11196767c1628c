package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class GetOrderListErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Shows the message, and prepares a Looper for Toast on a thread without one.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(marketActivity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        } else {
            Toast.makeText(marketActivity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
