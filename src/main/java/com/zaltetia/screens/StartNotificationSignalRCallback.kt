/*
 * Reacts to a change in a Boolean observable. When the value is true, it re-adds every market in
 * the activity's current list to its group and then subscribes the notification handlers. Two more
 * handlers are subscribed when the app view model flags super over.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.databinding.Observable
import androidx.databinding.ObservableField

class StartNotificationSignalRCallback(val observableField: ObservableField<Boolean>, private val marketActivity: MarketActivity) :
    Observable.OnPropertyChangedCallback() {
    /**
     * Runs in MarketActivity's scope. Sender and propertyId are ignored, so any change
     * notification triggers this.
     */
    override fun onPropertyChanged(sender: Observable, propertyId: Int) = with(marketActivity) {
        val isSignalRReconnect = observableField.get()
        // Comparing to true treats null like false, so nothing happens.
        if (isSignalRReconnect == true) {
            // One addMarketToGroup call per inner market. For example, two entries with three
            // markets each give six calls.
            val marketsList = marketViewModel.finalList
            marketsList.forEach { matchModel ->
                matchModel.marketList.forEach { mclData ->
                    marketViewModel.addMarketToGroup(mclData.mmId, mclData.bId)
                }
            }

            notificationSignalR.onMarketBetAllowChangesEvent()
            notificationSignalR.onClientLimitChangesEvent()
            notificationSignalR.onMarketLimitChangesEvent()
            notificationSignalR.onMarketRateVolumeChangesEvent()
            notificationSignalR.onMarketChangesEvent()
            notificationSignalR.onInPlayChangesEvent()
            notificationSignalR.onMarketStatusChangesEvent()
            notificationSignalR.onMarketBlockEvent()
            notificationSignalR.onGetWagerBetListEvent()
            notificationSignalR.onGetWagerDeletedBetEvent()
            notificationSignalR.onMarketNewsChangesEvent()
            notificationSignalR.onAddNewMarketDataEvent()
            notificationSignalR.onClientLimitReceiveEvent()
            notificationSignalR.onBalanceChangesEvent()
            notificationSignalR.onLiabilityChangesEvent()
            notificationSignalR.onWalletChangesEvent()
            notificationSignalR.onLogoutEvent()
            notificationSignalR.onIsLoginEvent()
            // Add new Market Dashboard
            notificationSignalR.onAddNewMarketDashboardEvent()

            // Throws if activity is null, after all the calls above have run.
            val homePage = activity!!
            val appViewModel = homePage.appViewModel
            // Throws if isSuperOver is null.
            if (appViewModel.isSuperOver!!) {
                Log.d("limit logic : ", "super over subscribe")
                notificationSignalR.onMarketLimitReceiveEvent()
                notificationSignalR.onEventDateChange()
            }
        }
    }
}
