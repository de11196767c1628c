/*
 * Wraps one SignalRCoreConnector and turns market ids into "ConnectMarketRate" and
 * "DisconnectMarketRate" hub messages. startConnection has to run before subscribeMarkets can get
 * past its wait. Unsubscribing never waits and is simply dropped when the hub is not connected.
 */
package com.zaltetia.signalr

class RateSignalR internal constructor(dataFetcherUrl : String?) {

    private val mSignalRCoreConnector: SignalRCoreConnector = SignalRCoreConnector(dataFetcherUrl)


    fun setCallback(callBack: SignalRCoreConnector.Callback?) {
        mSignalRCoreConnector.callback = callBack
    }

    fun getmSignalRCoreConnector(): SignalRCoreConnector = mSignalRCoreConnector

    fun startConnection() {
        mSignalRCoreConnector.resume()
    }

    fun stopConnection() {
        mSignalRCoreConnector.stop()
    }

    fun unSubscribesMarkets(centralizationIds: String) {
        try {
            // An empty id string sends nothing.
            if (centralizationIds.isNotEmpty()) {
                if (mSignalRCoreConnector.isHubConnected) {
                    mSignalRCoreConnector.hubConnection?.send("DisconnectMarketRate", centralizationIds)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Waits on the calling background thread until the hub is connected, then subscribes.
     */
    fun subscribeMarkets(centralizationIds: String?) {
        try {
            // Polls every 100 ms with no timeout, so the loop keeps going until a startConnection
            // succeeds; after stopConnection it spins until a new start connects.
            while (!mSignalRCoreConnector.isHubConnected) Thread.sleep(100)
            mSignalRCoreConnector.hubConnection?.send("ConnectMarketRate", centralizationIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
