package com.zaltetia.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Hears the system's connectivity changes and passes the new state on to the activities
 * (BaseActivity) as NetworkSchedulerService's local broadcast.
 */
class ConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val service = NetworkSchedulerService()
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent(service.RECEIVER_NETWORK_CHANGED)
                .putExtra(service.NETWORK_AVAILABLE, isConnected(context))
        )
    }

    companion object {
        fun isConnected(context: Context): Boolean = Utility.isConnected(context)
    }
}
