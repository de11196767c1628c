/*
 * Coroutine exception handler that prints the failure's stack trace and hands the exception to
 * ConfigDetailsErrorToast.
 */
package com.zaltetia

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ConfigDetailsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    val screen: LoginScreen
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // The handler may run off the main thread, so the toast is posted through runOnUiThread.
        screen.runOnUiThread(
            ConfigDetailsErrorToast(
                screen,
                exception
            )
        )
    }
}
