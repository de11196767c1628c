/*
 * Same connection handling as SignalRCoreConnector, but it listens for "DSRate" payloads. resume
 * and stop run their bodies under a lock on this connector. A stop that arrives while start is
 * blocked waits for start to finish, then closes and nulls the connection. Each call still runs on
 * its own new thread, so two calls made back to back can take the lock in either order. Payloads
 * and close notices reach the Callback on RxJava io threads as JSON strings tagged
 * RATE_DATA_EVENT.
 */
package com.zaltetia.signalr

import com.google.gson.JsonObject
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class SignalRCoreConnectorDashboard(private var url: String?) {
    private val RATE_DATA_EVENT = "RATE_DATA_EVENT"
    var callback: Callback? = null
    private var mHubConnection: HubConnection? = null

    val hubConnection: HubConnection?
        get() = mHubConnection

    fun getCallbacks(): Callback? = callback

    fun setCallbacks(callback: Callback?) {
        this.callback = callback
    }

    private fun start() {
        try {
            mHubConnection = HubConnectionBuilder.create(url).build()
            mHubConnection!!.on("DSRate", { jsonObject ->
                Observable.create<Any> { emmitter -> emitRateData(jsonObject, emmitter) }.subscribeOn(
                    Schedulers.io()
                ).subscribe()
            }, JsonObject::class.java)

            mHubConnection!!.onClosed { exception ->
                Observable.create<Any> {
                    if (callback != null) {
                        callback!!.onConnectionClosed()
                    }
                    it.onComplete()
                }.subscribeOn(Schedulers.io()).subscribe()
            }
            // Blocks while holding the lock until the handshake ends. A failure leaves the
            // unstarted connection stored, so the next resume retries it.
            mHubConnection!!.start().blockingAwait()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun emitRateData(
        jsonObject: JsonObject?,
        emitter: ObservableEmitter<Any>
    ) {
        // Null or empty payloads are dropped without calling the Callback.
        if (jsonObject != null && jsonObject.size() > 0) {
            if (this.callback != null) {
                callback!!.onDataFetched(
                    jsonObject.toString(),
                    RATE_DATA_EVENT
                )
            }
        }
        emitter.onComplete()
    }

    fun resume() {
        Observable.create<Any> { emitter ->
            synchronized(this) {
            try {
                if (this.mHubConnection == null) {
                    start()
                } else if (!this.isHubConnected) {
                    // Restarts a connection that exists but is not connected. The returned
                    // completion is not awaited.
                    mHubConnection!!.start()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            }
        }.subscribeOn(Schedulers.newThread()).subscribe()
    }

    fun stop() {
        Observable.create<Any> { emitter ->
            synchronized(this) {
            try {
                if (mHubConnection != null) {
                    mHubConnection!!.stop()
                }
                // Cleared even when stop threw, so the next resume builds a new connection.
                this.mHubConnection = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .subscribe()
    }

    val isHubConnected: Boolean
        get() = mHubConnection != null && mHubConnection!!.connectionState != null && mHubConnection!!.connectionState == HubConnectionState.CONNECTED


    interface Callback {
        fun onDataFetched(data: Any, eventType: String)
        fun onConnectionClosed()
    }

}
