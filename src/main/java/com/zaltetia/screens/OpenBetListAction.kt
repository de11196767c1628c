/*
 * Holds a bet list response and its wager flag, and passes both to the open bet list handler when
 * invoked.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.BetListResponse
import kotlinx.coroutines.CoroutineScope

class OpenBetListAction internal constructor(private val data: BetListResponse,
                                             private val isWager: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        handleOpenbetListResponse(data, isWager)
    }
}
