/*
 * Wraps the list under the JSON data key, exposed here as trendingGameData.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendingGamesResult(
    @Expose
    @SerializedName("data")
    var trendingGameData: List<TrendingGameData>? = null,
)
