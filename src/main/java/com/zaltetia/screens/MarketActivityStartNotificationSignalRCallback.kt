/*
 * Data-binding callback that acts once the watched Boolean field becomes true. It then joins every
 * market in the view model's final list to its group. After that it calls the notification hub's
 * event methods covering markets, bets, limits, balance, liability, wallet, news and login state.
 * A null or false value does nothing. Each change notification that finds the value true repeats
 * the whole sequence.
 */
package com.zaltetia.screens

import androidx.databinding.Observable
import androidx.databinding.ObservableField

class MarketActivityStartNotificationSignalRCallback(
    private val observableField: ObservableField<Boolean>,
    private val marketActivity: MarketActivity
) : Observable.OnPropertyChangedCallback() {
    /**
     * The sender and propertyId are not consulted. The field given to the constructor is read
     * directly, so the callback reacts to that field's current value whatever property fired.
     */
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        // A null value fails the first check, so it is treated the same as false.
        if (observableField.get() != null && observableField.get()!!) {
            // Every market in each final-list entry is added by its mmId and bId before any hub
            // event method is called.
            marketActivity.marketViewModel.finalList.forEach {
                it.marketList.forEach {
                    marketActivity.marketViewModel.addMarketToGroup(it.mmId, it.bId)
                }
            }
            // The hub event methods are called one after another in this fixed order, each call
            // made once per true notification.
            marketActivity.notificationSignalR.onMarketBetAllowChangesEvent()
            marketActivity.notificationSignalR.onClientLimitChangesEvent()
            marketActivity.notificationSignalR.onMarketLimitChangesEvent()
            marketActivity.notificationSignalR.onMarketRateVolumeChangesEvent()
            marketActivity.notificationSignalR.onMarketChangesEvent()
            marketActivity.notificationSignalR.onInPlayChangesEvent()
            marketActivity.notificationSignalR.onMarketStatusChangesEvent()
            marketActivity.notificationSignalR.onMarketBlockEvent()
            marketActivity.notificationSignalR.onGetBetListEvent()
            marketActivity.notificationSignalR.onGetDeletedBetEvent()
            marketActivity.notificationSignalR.onGetWagerBetListEvent()
            marketActivity.notificationSignalR.onGetWagerDeletedBetEvent()
            marketActivity.notificationSignalR.onMarketNewsChangesEvent()
            marketActivity.notificationSignalR.onAddNewMarketDataEvent()
            marketActivity.notificationSignalR.onMarketLimitReceiveEvent()
            marketActivity.notificationSignalR.onClientLimitReceiveEvent()
            marketActivity.notificationSignalR.onBalanceChangesEvent()
            marketActivity.notificationSignalR.onLiabilityChangesEvent()
            marketActivity.notificationSignalR.onWalletChangesEvent()
            marketActivity.notificationSignalR.onLogoutEvent()
            marketActivity.notificationSignalR.onIsLoginEvent()
        }
    }
}
