/*
 * Wraps a market news reply: success flag, a message of any JSON type, status code and the
 * MarketNews list.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class MarketWiseNewsResponse(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?,
    @SerializedName("message")
    val message: Any?,


    @SerializedName("result")
    val result: List<MarketNews>,


    @SerializedName("statusCode")
    val statusCode: Int?
)
