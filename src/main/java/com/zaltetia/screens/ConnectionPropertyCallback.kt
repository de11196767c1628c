/*
 * Property-change callback that, whenever the observed Boolean field reads true, registers the
 * client with notificationSignalR and then subscribes each listed event handler in a fixed order.
 * The field is read fresh on every change, so a false or null value does nothing, and each later
 * change while it is true repeats the whole sequence. Every call sits inside one try block, so an
 * exception from any call skips the remaining registrations and is only printed.
 */
package com.zaltetia.screens

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.zaltetia.utils.PreferanceManager

class ConnectionPropertyCallback(
    private val observableField: ObservableField<Boolean>,
    private val activity: HomeActivity2,
    private val preferanceManager: PreferanceManager
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        try {
            // propertyId is not checked, so any property change reported on the sender leads to
            // this re-read of the field.
            if (observableField.get() == true) {
                // A null or non-numeric client id skips only the client registration; the handlers
                // below are still registered.
                preferanceManager.keyClientId?.toIntOrNull()?.let { clientId ->
                    activity.notificationSignalR?.onLoginAddClientEvent(
                        clientId
                    )
                }
                // The handler subscriptions follow the client registration, keeping that call
                // first in the sequence.
                activity.notificationSignalR?.onLogoutEvent()
                activity.notificationSignalR?.onIsLoginEvent()
                activity.notificationSignalR?.onTestEvent()
                activity.notificationSignalR?.onIsLoginMultiUserEvent()
                activity.notificationSignalR?.onHomeBalanceChangesEvent()
                activity.notificationSignalR?.onHomeLiabilityChangesEvent()
                activity.notificationSignalR?.onHomeWalletChangesEvent()
                activity.notificationSignalR!!.onHomeDepositStatusChangesEvent()
                activity.notificationSignalR!!.onOnSiteNotificationEvent()
                activity.notificationSignalR!!.onAddNewMarketDashboardHomeEvent()
                activity.notificationSignalR!!.onAddNewMarketDataHomeEvent()
                activity.notificationSignalR!!.onDashboardMarketStatusChangesHomeEvent()
                activity.notificationSignalR!!.onHomeMarketChangesEvent()
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
