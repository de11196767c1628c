/*
 * Wraps the reply to a mobile-number change: a success flag, a status code, a message and a nested
 * result. The result starts as an empty ChangeMobilenoResult but is nullable, so a JSON null can
 * still clear it.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class ChangeMobilenoResponse(
    @SerializedName("result")
    var result: ChangeMobilenoResult? = ChangeMobilenoResult(),
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,
    @SerializedName("statusCode")
    var statusCode: Int? = null,
    @SerializedName("message")
    var message: String? = null
)
