/*
 * Coroutine exception handler for the login call that prints the stack trace, then posts
 * LoginErrorToast to the UI thread so the message appears and the loader hides.
 */
package com.zaltetia

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoginExceptionHandler(key: CoroutineExceptionHandler.Key,
                            val screen: LoginScreen) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        screen.runOnUiThread(LoginErrorToast(screen,
                exception))
    }
}
