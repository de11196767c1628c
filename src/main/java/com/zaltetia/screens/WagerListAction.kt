/*
 * Holds a wager list response and passes it, with no wager flag, to the wager list handler when
 * invoked.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.WagerListResponse
import kotlinx.coroutines.CoroutineScope

class WagerListAction internal constructor(private val data: WagerListResponse) {
    suspend operator fun invoke(scope: CoroutineScope) {
        handleWagerListResponse(data)

    }
}
