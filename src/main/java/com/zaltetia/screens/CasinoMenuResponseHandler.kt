/*
 * Suspending CoroutineScope extension that passes the casino config response and favList unchanged
 * to handleCasinoMenuResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.CasinoConfigResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runCasinoMenuResponse(data: CasinoConfigResponse, favList: List<Int>) {
    handleCasinoMenuResponse(data, favList)
}
