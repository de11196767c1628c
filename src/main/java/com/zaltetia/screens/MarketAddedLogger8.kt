/*
 * Throwable callback with the same tag and space-prefixed message logging as MarketAddedLogger6.
 */
package com.zaltetia.screens

import android.util.Log

object MarketAddedLogger8 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Log.d("market added : "," "+e.message)
    }
}
