/*
 * Long-toasts the throwable's message, then calls showLoader(false) on marketPage.
 */
package com.zaltetia.screens

import android.widget.Toast

class CallAPIEventDetailsErrorHandler(private val it: Throwable) : Runnable{
    override fun run() { with(marketPage!!) {
        Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
        showLoader(false)

    } }
}
