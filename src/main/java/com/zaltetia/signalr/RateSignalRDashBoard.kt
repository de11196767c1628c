/*
 * Same shape as RateSignalR, but it drives a SignalRCoreConnectorDashboard and sends
 * "ConnectDSRate" and "DisconnectDSRate". startConnection has to run before subscribeMarkets can
 * get past its wait. Unsubscribing is silently dropped while the hub is not connected.
 */
package com.zaltetia.signalr

class RateSignalRDashBoard internal constructor(dataFetcherUrl: String?) {

    private val mSignalRCoreConnector: SignalRCoreConnectorDashboard =
        SignalRCoreConnectorDashboard(dataFetcherUrl)


    fun setCallback(callBack: SignalRCoreConnectorDashboard.Callback?) {
        mSignalRCoreConnector.callback = callBack
    }

    fun getmSignalRCoreConnector(): SignalRCoreConnectorDashboard = mSignalRCoreConnector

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
                    mSignalRCoreConnector.hubConnection?.send("DisconnectDSRate", centralizationIds)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun subscribeMarkets(centralizationIds: String?) {
        try {
            // Blocks the calling thread, polling every 100 ms with no timeout, until the hub
            // reports CONNECTED.
            while (!mSignalRCoreConnector.isHubConnected) Thread.sleep(100)
            mSignalRCoreConnector.hubConnection?.send("ConnectDSRate", centralizationIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
