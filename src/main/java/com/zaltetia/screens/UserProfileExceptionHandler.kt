/*
 * Coroutine exception handler for profile work: it prints the stack trace, then posts
 * UserProfileErrorRunnable through runOnUiThread so that step runs on the main thread whatever
 * dispatcher failed.
 */
package com.zaltetia.screens

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class UserProfileExceptionHandler( key: CoroutineExceptionHandler.Key,private val activity: HomeActivity2 ) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key)  {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        exception.printStackTrace()
        activity.runOnUiThread(UserProfileErrorRunnable)
    }
}
