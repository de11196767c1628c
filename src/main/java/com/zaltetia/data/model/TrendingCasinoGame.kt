/*
 * Gson model holding two trending lists, casino and sport, each null when absent. The JSON keys
 * keep the trnding spelling, so correcting them would stop parsing.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendingCasinoGame(
    @Expose
    @SerializedName("trndingCasinoGame")
    var trendingGameData: List<TrendingGameData>? = null,
    @Expose
    @SerializedName("trndingSportGame")
    var gameData: List<TrendingGameData>? = null
)
