package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class CallAPILogoutEventErrorHandler (private val it: Throwable) : Runnable{
    override fun run() {
        // Looper.myLooper() null means current thread in no looper thread
        // (Toast requires a looper thread)
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
            // Runs the new looper's queue so the toast can show; run() blocks until it quits.
            Looper.loop()
        }
    }

}
