package com.zaltetia.screens

import android.os.Handler
import android.os.Looper
import android.widget.Toast

class CallAPIGetOrderListErrorHandler(private val it: Throwable) : Runnable{
    override fun run() {
        // Looper.myLooper() null means current thread in no looper thread
        // (Toast requires a looper thread)
        if (Looper.myLooper() == null) {
            // Show the toast on the main looper so run() returns without blocking this thread.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
}
