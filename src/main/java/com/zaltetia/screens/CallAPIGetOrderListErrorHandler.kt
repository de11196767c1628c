package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class CallAPIGetOrderListErrorHandler(private val it: Throwable) : Runnable{
    override fun run() {
        // Looper.myLooper() null means current thread in no looper thread
        // (Toast requires a looper thread)
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
            // loop() does not return until this thread's looper quits, so run() blocks here.
            Looper.loop()
        }
    }
}
