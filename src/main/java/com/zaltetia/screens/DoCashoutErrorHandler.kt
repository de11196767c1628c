/*
 * Long-toasts the throwable's message directly; run it on a looper thread.
 */
package com.zaltetia.screens

import android.widget.Toast

class DoCashoutErrorHandler(private val it: Throwable) : Runnable{
    override fun run() {
        Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
    }
}
