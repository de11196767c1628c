/*
 * Outer Gson envelope for the payment account reply, nested as result, then message, then the
 * account list. Absent keys stay null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @Expose @SerializedName("result") var result: PaymentResult? = null,
    @Expose @SerializedName("isSuccess") var isSuccess: Boolean? = null,
    @Expose @SerializedName("statusCode") var statusCode: Int? = null
)
