/*
 * Hides the login loader and shows the error message in a long toast.
 */
package com.zaltetia.screens

import android.widget.Toast

fun RegistrationWithOtpErrorHandler(throwable: Throwable) {
    loginLoaderVisible.value = false
    Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
}
