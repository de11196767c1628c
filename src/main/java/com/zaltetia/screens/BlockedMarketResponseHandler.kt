/*
 * Replaces the shared blockedMarketDataList with the data of a successful blocked-market response.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.BlockedMarketResponse

fun applyBlockedMarketResponse(response: BlockedMarketResponse) {
    try {
        // A null isSuccess throws here and is caught below, so the list keeps its old entries.
        if (response.isSuccess!!) {
            response.result?.data?.let {
                blockedMarketDataList.clear()
                blockedMarketDataList.addAll(it)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
