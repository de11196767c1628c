/*
 * Runnable for the UI thread that hides the login loader, then shows a WhatsApp login failure's
 * message in a long toast.
 */
package com.zaltetia

import android.widget.Toast
import com.zaltetia.screens.loginLoaderVisible

class WhatsappLoginErrorToast(
    val screen: LoginScreen,
    val throwable: Throwable
) : Runnable {

    override fun run() {
        loginLoaderVisible.value = false
        Toast.makeText(
            screen,
            throwable.message.toString(), Toast.LENGTH_LONG
        ).show()
    }
}
