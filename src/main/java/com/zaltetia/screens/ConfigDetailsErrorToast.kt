package com.zaltetia.screens

import android.widget.Toast

/** Shows the config details error and hides the login loader. */
private class ConfigDetailsErrorToast(
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        // A null message becomes the text "null" through toString().
        Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
        loginLoaderVisible.value = false
    }
}
