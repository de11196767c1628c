/*
 * Wraps one event response as three optional lists of match, market and runner entries, each left
 * null when the JSON omits its key.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EventRes (
        @SerializedName("matchInfo")
        @Expose
        var matchInfo: List<MatchModel>? = null,

        @SerializedName("marketInfo")
        @Expose
        var marketInfo: List<MarketModel>? = null,

        @SerializedName("runnerInfo")
        @Expose
        var runnerInfo: List<RunnerModel>? = null
)
