package com.zaltetia.signalr

/**
 * Thin wrapper over one SignalRCoreConnector; start and stop only hand off to its background
 * threads, so both return before the hub state changes.
 */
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

    /**
     * An empty id string sends nothing, and while the hub is not connected the unsubscribe is
     * dropped, not queued; send errors are printed and swallowed.
     */
    fun unSubscribesMarkets(centralizationIds: String) {
        try {
            if (centralizationIds.isNotEmpty()) {
                if (mSignalRCoreConnector.isHubConnected) {
                    mSignalRCoreConnector.hubConnection?.send("DisconnectMarketRate", centralizationIds)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun subscribeMarkets(centralizationIds: String?) {
        try {
            if (mSignalRCoreConnector.isHubConnected) {
                mSignalRCoreConnector.hubConnection?.send("ConnectMarketRate", centralizationIds)
            } else {
                // Keep retrying until the hub connection is established
                subscribeMarkets(centralizationIds)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
