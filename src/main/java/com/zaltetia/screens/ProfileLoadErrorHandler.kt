/*
 * Runnable that reports a failed profile load as a long toast of the throwable's message with "1"
 * appended, then sets loaderVisible to false.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class ProfileLoadErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        // A null message is concatenated as "null", so the toast reads "null1".
        Toast.makeText(
            activity,
            throwable.message + "1",
            Toast.LENGTH_LONG

        ).show()
        loaderVisible.value = false
    }
}
