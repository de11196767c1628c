package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Re-enables clicks (the given guard) one second after they were blocked. */
internal suspend fun clickDebounce(isClick: MutableState<Boolean>) {
    // Returns at once if clicks are already enabled.
    if (isClick.value == true) return
    // Clicks stay blocked for 1000 ms.
    delay(1000L)
    isClick.value = true
}
