/*
 * Suspending CoroutineScope-receiver invoke that only calls initData and returns.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope

internal class InitCasinoPageBlock {
    suspend operator fun CoroutineScope.invoke() {
        initData()
    }
}
