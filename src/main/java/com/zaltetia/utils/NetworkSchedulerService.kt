/*
 * Registers a ConnectionReceiver for the system connectivity broadcast while its job runs, and
 * onStopJob unregisters it. schedule must be called first, and the job starts only when some
 * network is present.
 */
package com.zaltetia.utils

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Keeps a ConnectionReceiver registered while the job runs, so network changes reach the
 * activities as the local broadcast RECEIVER_NETWORK_CHANGED.
 */
class NetworkSchedulerService : JobService() {
    /**
     * These are instance properties, so ConnectionReceiver builds a service object just to read
     * the action and extra names.
     */
    val RECEIVER_NETWORK_CHANGED = "com.zaltetia.NETWORK_CHANGED"
    val NETWORK_AVAILABLE = "network_available"
    private var receiver: ConnectionReceiver? = null

    override fun onStartJob(params: JobParameters?): Boolean {
        receiver = ConnectionReceiver()
        @Suppress("DEPRECATION")
        registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // true tells the scheduler the work goes on after this returns, so the receiver stays
        // registered until onStopJob.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        // true asks the scheduler to reschedule the job once it is stopped.
        return true
    }

    companion object {
        fun schedule(context: Context) {
            // A fixed id of 0 means a second schedule call replaces the pending job.
            // setPersisted(false) means the job is not kept across a reboot.
            val job = JobInfo.Builder(0, ComponentName(context, NetworkSchedulerService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(false)
                .build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        }
    }
}
