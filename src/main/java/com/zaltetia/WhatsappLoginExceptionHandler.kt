/*
 * Coroutine exception handler for WhatsApp login that prints the stack trace, then posts
 * WhatsappLoginErrorToast to the UI thread to hide the loader and show the message.
 */
package com.zaltetia

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class WhatsappLoginExceptionHandler(key: CoroutineExceptionHandler.Key,
                                    val screen: LoginScreen) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        screen.runOnUiThread(WhatsappLoginErrorToast(screen,
                exception))
    }
}
