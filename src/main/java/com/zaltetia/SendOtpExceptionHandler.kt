/*
 * Coroutine exception handler for sending an OTP that prints the trace, clears the loader flag,
 * then posts SendOtpErrorRunnable with the exception to the UI thread.
 */
package com.zaltetia

import com.zaltetia.screens.loginLoaderVisible
import com.zaltetia.screens.SendOtpErrorRunnable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SendOtpExceptionHandler(key: CoroutineExceptionHandler.Key,
                              val screen: LoginScreen) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // Here the loader flag is cleared on the calling thread, before the UI post, not inside
        // the Runnable.
        loginLoaderVisible.value=false
        screen.runOnUiThread(SendOtpErrorRunnable(exception))
    }
}
