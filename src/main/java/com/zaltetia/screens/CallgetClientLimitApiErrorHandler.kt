/*
 * Long-toasts the throwable's message, shown as "null" when absent; a thread without a looper
 * first prepares one, then blocks in Looper.loop().
 */
package com.zaltetia.screens

import android.os.Looper
import android.widget.Toast

class CallgetClientLimitApiErrorHandler(private val it: Throwable) : Runnable{
    override fun run() {
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
            Looper.loop()
        } else {
            Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
