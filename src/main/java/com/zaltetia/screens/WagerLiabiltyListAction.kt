/*
 * Holds a wager bet list response and wager flag, and passes both to the liability list handler,
 * not the bet list one, when invoked.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerBetListResponse
import kotlinx.coroutines.CoroutineScope

class WagerLiabiltyListAction internal constructor(private val data: WagerBetListResponse,
                                                   private val isWager:Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        handleWagerLiabiltyListResponse(data, isWager)
    }
}
