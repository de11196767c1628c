/*
 * Throwable callback that debug-logs the space-prefixed message under tag "market added : ".
 */
package com.zaltetia.screens

import android.util.Log

object MarketAddedLogger6 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Log.d("market added : "," "+e.message)
    }
}
