/*
 * Runnable for the UI thread that toasts a login failure's message, then clears the login loader
 * flag.
 */
package com.zaltetia

import android.widget.Toast
import com.zaltetia.screens.loginLoaderVisible

class LoginErrorToast(
        val screen: LoginScreen,
        val throwable: Throwable
) : Runnable {

    override fun run() {
        Toast.makeText(screen.context,
                throwable.message.toString(), Toast.LENGTH_LONG).show()
        loginLoaderVisible.value=false
    }

}
