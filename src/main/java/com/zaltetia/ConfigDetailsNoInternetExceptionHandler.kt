/*
 * Coroutine exception handler that prints the stack trace and, ignoring the exception's details,
 * posts a fixed no-internet toast to the screen's UI thread.
 */
package com.zaltetia

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ConfigDetailsNoInternetExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    val screen: LoginScreen
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        screen.runOnUiThread(ConfigDetailsNoInternetToast(screen))
    }
}
