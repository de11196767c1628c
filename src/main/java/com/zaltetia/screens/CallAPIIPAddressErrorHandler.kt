package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class CallAPIIPAddressErrorHandler(private val it: Throwable) : Runnable{
    override fun run() {
        // Looper.myLooper() null means current thread in no looper thread
        // (Toast requires a looper thread)
        if (Looper.myLooper() == null) {
            // prepare() throws if a looper already exists, which the null check above rules out.
            Looper.prepare()
            Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        }
    }
}
