/*
 * Shows the error message in a long toast and leaves loginLoaderVisible unchanged.
 */
package com.zaltetia.screens

import android.widget.Toast

fun SendOtpRegisterErrorHandler(throwable: Throwable) {
    Toast.makeText(lcontext, throwable.message.toString(), Toast.LENGTH_LONG).show()
}
