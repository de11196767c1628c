/*
 * Callback contract for two events: a market closing, and hiding a market's place-bet popup.
 */
package com.zaltetia.screens

interface SignalREventHanlder {
    fun onMarketClosed(signalRList : Any, isSignalRClosed : Boolean)
    fun onHidePopupPlaceBet(marketId: String)
}
