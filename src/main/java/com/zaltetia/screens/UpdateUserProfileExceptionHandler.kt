/*
 * Catches uncaught profile-update coroutine failures, prints the trace, and sets
 * updateDataLoaderVisible to false, showing the user no message.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateUserProfileExceptionHandler (key: CoroutineExceptionHandler.Key, private val activity: HomeActivity2) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.updateDataLoaderVisible.value = false
    }

}
