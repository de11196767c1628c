/*
 * Runnable for the UI thread that hides the login loader first, then shows the localized
 * no-internet message as a long toast.
 */
package com.zaltetia

import android.widget.Toast
import com.zaltetia.screens.loginLoaderVisible

class ConfigDetailsNoInternetToast(
    val screen: LoginScreen
) : Runnable {

    override fun run() {
        loginLoaderVisible.value = false
        Toast.makeText(
            screen,
            screen.getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG
        ).show()
    }

}
