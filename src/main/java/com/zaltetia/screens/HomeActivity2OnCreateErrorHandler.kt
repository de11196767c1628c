package com.zaltetia.screens

/**
 * Any Throwable passed in is dropped: nothing is logged, rethrown or reported.
 */
object HomeActivity2OnCreateErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors are deliberately ignored.
    }
}
