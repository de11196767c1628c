/*
 * Runnable for notification failures; running it does nothing.
 */
package com.zaltetia.screens

internal object GetNotificationErrorHandler : Runnable {
    override fun run() {
    }
}
