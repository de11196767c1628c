/*
 * Composable body with two once-per-composition effects. One runs the startup calls in a fixed
 * order on the IO dispatcher, and the other forwards SignalR events to the activity. It then draws
 * the page.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeActivity2OnCreateContent(
    private val activity: HomeActivity2
) {

    @Composable
    operator fun invoke() {
        LaunchedEffect(Unit) {
            // The calls run one after another, so each starts only after the one before it
            // returns.
            withContext(Dispatchers.IO) {
                activity.connection()
                activity.callAPIInitialData()
                activity.callAPIGetNotification()
                activity.userProfile()

                // callAPIDlLimit runs only when the B2C preference is set.
                if (activity.preferenceManager.isB2C) {
                    activity.callAPIDlLimit()
                }

                // Starts after every call above has returned.
                activity.initRateSignalR()
            }
        }

        // The hubs' pushes (emitted into signalREventFlow) are handled on the main thread.
        LaunchedEffect(Unit) {
            activity.signalREventFlow.collect { activity.handleSignalREvent(it) }
        }

        activity.InitPage()

    }

}
