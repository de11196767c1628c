/*
 * Holds the reply to an active-match request as Gson reads it: a success flag, a status code and a
 * market list that may be null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActiveMatchResponse(
    @Expose
    @SerializedName("isSuccess")
    var success: Boolean = false,

    @Expose
    @SerializedName("result")
    var getMatchList: List<ActiveMarket>? =null,

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int = 0

)
