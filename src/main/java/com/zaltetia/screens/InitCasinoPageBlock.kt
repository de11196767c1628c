package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope

internal class InitCasinoPageBlock : suspend CoroutineScope.() -> Unit {
    /**
     * Runs initData when launched; the receiving scope is never used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        initData()
    }
}
