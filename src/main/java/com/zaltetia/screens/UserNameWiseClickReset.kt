package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Re-enables clicking one second after it was disabled.
suspend fun CoroutineScope.UserNameWiseClickReset() {
    // Only waits while clicks are disabled; otherwise it returns at once.
    if (!isClick.value) {
        delay(1000)
        isClick.value = true
    }

}
