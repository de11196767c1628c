/*
 * On each change of a Boolean observable field that leaves it true, asks the activity's market
 * view model to subscribe to events.
 */
package com.zaltetia.screens

import androidx.databinding.Observable
import androidx.databinding.ObservableField

internal class MarketActivityRateSignalRCallback(
    private val booleanObservableField: ObservableField<Boolean>,
    private val activity: MarketActivity
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val value = booleanObservableField.get()
        // Null or false is ignored, and this callback never unsubscribes.
        if (value != null && value) {
            activity.marketViewModel.subscribeEvents()
        }
    }
}
