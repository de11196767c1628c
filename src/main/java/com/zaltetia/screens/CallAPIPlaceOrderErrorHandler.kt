/*
 * Calls showPlaceBetLoader(false) first, then long-toasts the throwable's message using activity
 * as context.
 */
package com.zaltetia.screens

import android.widget.Toast

class CallAPIPlaceOrderErrorHandler(private val it: Throwable) : Runnable{
    override fun run() { with(marketPage!!) {
        showPlaceBetLoader(false)
        Toast.makeText(activity, it.message.toString(), Toast.LENGTH_LONG).show()
    } }
}
