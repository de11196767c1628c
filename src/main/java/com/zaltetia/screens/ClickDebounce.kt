package com.zaltetia.screens

import kotlinx.coroutines.delay

/** Re-enables clicks one second after they were blocked. */
private suspend fun clickDebounce() {
    // Returns at once if clicks are already enabled.
    if (isClick.value == true) return
    // Clicks stay blocked for 1000 ms.
    delay(1000L)
    isClick.value = true
}
