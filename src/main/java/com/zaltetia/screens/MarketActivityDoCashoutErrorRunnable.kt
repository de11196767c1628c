/*
 * Shows the throwable's message as a long toast using the activity's context when run.
 */
package com.zaltetia.screens

import android.widget.Toast

class MarketActivityDoCashoutErrorRunnable(
    private val activity: MarketActivity,
    private val throwable: Throwable
) : Runnable {

    override fun run() {
        Toast.makeText(activity.context, throwable.message.toString(), Toast.LENGTH_LONG).show()
    }
}
