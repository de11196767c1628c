/*
 * Gson model for a campaign reply: a nullable result list plus success flag and status code, each
 * null when absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CampaignResponse(
    @SerializedName("result")
    @Expose
    var result: List<CampaignResult>? = null,
    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean? = null,
    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null
)
