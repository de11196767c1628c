package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class ScoreWidgetErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Shows the message only on a thread without a Looper, and prepares one for Toast.
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(marketActivity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        }
    }
}
