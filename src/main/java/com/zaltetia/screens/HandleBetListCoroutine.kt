package com.zaltetia.screens

import com.zaltetia.data.response.BetListResponse

/**
 * Top-level helper running in a coroutine
 */
suspend fun handleBetListCoroutine(data: BetListResponse) {
    // Wraps handleBetListResponse so a launched coroutine can call it.
    handleBetListResponse(data)
}
