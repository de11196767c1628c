/*
 * Gson model holding the nullable blocked-market list read from JSON key data.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlockedMarketResult(
    @SerializedName("data")
    @Expose
    val data: List<BlockedMarketData>? = null
)
