/*
 * Owns a SignalR hub connection to url and passes each non-empty "Rate" payload to the Callback as
 * a JSON string tagged RATE_DATA_EVENT. resume and stop each do their work on a new thread and
 * return before the connection changes. resume builds and starts the connection on first use, or
 * restarts an existing one that is not connected. stop closes the connection and drops it, so the
 * next resume builds a fresh one. Rate payloads and close notices reach the Callback on RxJava io
 * threads, not on the caller's thread.
 */
package com.zaltetia.signalr

import com.google.gson.JsonObject
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class SignalRCoreConnector(private var url: String?) {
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
            mHubConnection!!.on("Rate", { jsonObject ->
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
            // Blocks the resume thread until the handshake ends. On failure the exception is
            // printed and mHubConnection keeps the unstarted connection, so the next resume calls
            // start on it again.
            mHubConnection!!.start().blockingAwait()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun emitRateData(
        jsonObject: JsonObject?,
        emitter: ObservableEmitter<Any>
    ) {
        // A null or empty object gives no callback, but the emitter is completed either way.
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
        Observable.create<Any> { emmitter ->
            try {
                if (this.mHubConnection == null) {
                    start()
                } else if (!this.isHubConnected) {
                    // The returned completion is not awaited here, unlike in start().
                    mHubConnection!!.start()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.newThread()).subscribe()
    }

    fun stop() {
        Observable.create<Any> { emits ->
            try {
                if (mHubConnection != null) {
                    mHubConnection!!.stop()
                }
                this.mHubConnection = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            emits.onComplete()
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
