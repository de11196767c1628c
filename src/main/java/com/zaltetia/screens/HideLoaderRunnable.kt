/*
 * Clears the shared thLoader flag each time the singleton runnable runs.
 */
package com.zaltetia.screens

internal object HideLoaderRunnable : Runnable {
    override fun run() {
        thLoader.value = false
    }
}
