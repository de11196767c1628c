/*
 * Wraps a liability report reply with its success flag and status code.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LiabilityResponse(
    @SerializedName("result")
    @Expose
    var result: List<LiabilityReportModel>? = null,
    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean = false,

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int = 0
)
