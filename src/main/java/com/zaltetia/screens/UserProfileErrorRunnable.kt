package com.zaltetia.screens

// Error-handling runnable for user profile
internal object UserProfileErrorRunnable : Runnable {
    /**
     * Empty body, so posting it to the UI thread has no effect.
     */
    override fun run() {
    }
}
