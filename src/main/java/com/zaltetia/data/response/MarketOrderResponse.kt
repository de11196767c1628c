/*
 * Carries an order reply's success flag, message, status code and result, which starts as an empty
 * MarketOrderResult.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class MarketOrderResponse(
    @SerializedName("result")
    var result: MarketOrderResult? = MarketOrderResult(),
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("statusCode")
    var statusCode: Int? = null
)
