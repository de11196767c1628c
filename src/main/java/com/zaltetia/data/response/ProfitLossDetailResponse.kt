/*
 * Wraps a list of ProfitLossDetail rows together with one commission figure, both filled by Gson
 * from the named keys.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfitLossDetailResponse(
    @Expose
    @SerializedName("clientPnLInfo")
    var clientPnLInfo: List<ProfitLossDetail>? = null,

    @Expose
    @SerializedName("appCommission")
    var appCommission: Double = 0.0,
)
