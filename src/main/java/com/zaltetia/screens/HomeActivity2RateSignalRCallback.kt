/*
 * Property-change callback that subscribes the view model to events whenever the watched boolean
 * field turns true.
 */
package com.zaltetia.screens

import androidx.databinding.Observable
import androidx.databinding.ObservableField

 class HomeActivity2RateSignalRCallback(
    private val booleanObservableField: ObservableField<Boolean>,
     private val activity: HomeActivity2
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        // get() may return null, and the == true check treats null like false.
        if (booleanObservableField.get() == true) {
            activity.homeViewModel.subscribeEvents()
        }
    }
}
