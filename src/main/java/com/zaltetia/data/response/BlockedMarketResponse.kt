/*
 * Gson envelope for a blocked-market reply, every field nullable.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlockedMarketResponse(
    @Expose
    @SerializedName("isSuccess")
    val isSuccess: Boolean? = null,
    @Expose
    @SerializedName("message")
    val message: Any? = null,
    @Expose
    @SerializedName("result")
    val result: BlockedMarketResult? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null
)
