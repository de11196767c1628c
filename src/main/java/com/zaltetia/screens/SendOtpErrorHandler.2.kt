package com.zaltetia.screens

import android.content.Context
import android.widget.Toast

internal class SendOtpErrorHandler(private val throwable: Throwable) : Runnable {
    override fun run() {
        // activity as Context throws if activity is null; a null message shows as "null".
        Toast.makeText(activity as Context, "${throwable.message}", Toast.LENGTH_LONG).show()
        uLoaderVisible.value = false
    }
}
