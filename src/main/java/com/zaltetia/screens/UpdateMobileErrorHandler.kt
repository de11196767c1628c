/*
 * Error Runnable for the mobile update: it shows a long toast with the throwable message, then
 * hides the uLoaderVisible loader.
 */
package com.zaltetia.screens

import android.content.Context
import android.widget.Toast

internal class UpdateMobileErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        Toast.makeText(activity as Context, "${throwable.message}", Toast.LENGTH_LONG).show()
        uLoaderVisible.value = false
    }
}
