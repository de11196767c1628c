/*
 * Once isClick has been cleared, this waits one second and then sets it back to true.
 */
package com.zaltetia.screens

import kotlinx.coroutines.delay

internal suspend fun phoneWiseLoginUiClickDelay() {
    if (!isClick.value) {
        delay(1000L) // Prevent rapid double clicks
        isClick.value = true
    }
}
