/*
 * Envelope that Gson fills from a JSON object with result, isSuccess and statusCode keys; a key
 * missing from the JSON leaves its field null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendingGamesResponse(
    @Expose
    @SerializedName("result")
    var result: TrendingGamesResult? = null,
    @Expose
    @SerializedName("isSuccess")
    val isSuccess: Boolean? = null,
    @Expose
    @SerializedName("statusCode")
    val statusCode: Int? = null,
)
