/*
 * Hides the casino loader, then shows the throwable's message in a long toast.
 */
package com.zaltetia.screens

import android.content.Context
import android.widget.Toast

class CasinoFavouriteErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        showCasinoLoader(false)
        // A null message is shown as the text "null".
        Toast.makeText(activity as Context, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
