/*
 * Top-level reply in which isSuccess maps to success, plus statusCode, an optional WithDrawResult
 * and an Int message.
 */
package com.zaltetia.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WithDrawResponse(
    @Expose
    @SerializedName("isSuccess")
    var success: Boolean=false,

    @Expose
    @SerializedName("result")
    var result: WithDrawResult? = null,

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int = 0,

    @Expose
    @SerializedName("message")
    var message: Int = 0
)
