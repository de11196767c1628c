package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class EventDetailsErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Acts only on a thread without a Looper, and prepares one because Toast needs it.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(marketActivity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
            marketActivity.showLoader(false)
        }

    }
}
