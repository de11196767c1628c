/*
 * Gson envelope for the payment gateway list. The result starts as an empty PaymentGatewayResult,
 * so a missing result still yields an empty list instead of null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.SerializedName

class PaymentGatewayResponse{
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null
    @SerializedName("message")
    var message: String? = null
    @SerializedName("statusCode")
    var statusCode: Int? = null
    @SerializedName("result")
    var result:PaymentGatewayResult? = PaymentGatewayResult()
}
