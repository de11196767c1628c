/*
 * Runnable that sets pLoader to false first and then shows the throwable's message as a long
 * toast; a null message shows as "null" through toString.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class UpdateUserNameErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        pLoader.value = false
        Toast.makeText(
            activity,
            throwable.message.toString(),
            Toast.LENGTH_LONG

        ).show()
    }
}
