/*
 * Holds a wager bet list response and its wager flag, and passes both to the wager bet list
 * handler when invoked.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerBetListResponse
import kotlinx.coroutines.CoroutineScope

class WagerBetListAction internal constructor(private val data: WagerBetListResponse,
                                              private val isWager:Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        handleWagerBetListResponse(data, isWager)
    }
}
