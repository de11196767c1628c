/*
 * Suspending callable that emits its data paired with eventType into the activity's
 * signalREventFlow.
 */
package com.zaltetia.screens

class SignalREventEmitter( private val activity: HomeActivity2,private val data: Any?, private val eventType: String) {
    suspend operator fun invoke() {
        activity.signalREventFlow.emit(Pair(data, eventType))
    }
}
