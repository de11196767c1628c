/*
 * Gson model for a favourite-games reply: the result list, a success flag and a status code, each
 * null when absent.
 */
package com.zaltetia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavouriteGameResponse(
    @SerializedName("result")
    @Expose
    var result: List<FavouriteGameResult>? = null,
    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean? = null,
    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null
)
