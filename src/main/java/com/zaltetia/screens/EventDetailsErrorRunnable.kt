package com.zaltetia.screens

import android.os.Handler
import android.os.Looper
import android.widget.Toast

class EventDetailsErrorRunnable(val marketActivity: MarketActivity, private val throwable: Throwable) :
    Runnable {
    override fun run() {
        // Posts to the main thread, whose Looper the Toast and the loader need.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(marketActivity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
            marketActivity.showLoader(false)
        }

    }
}
