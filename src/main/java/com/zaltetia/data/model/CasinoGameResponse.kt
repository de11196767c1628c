/*
 * Gson envelope with a success flag, status code and message. The result starts as an empty
 * CasinoGameResult, so its data list is non-null unless the JSON sets result to null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.SerializedName

data class CasinoGameResponse(
    @SerializedName("result")
    var result: CasinoGameResult? = CasinoGameResult(),
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,
    @SerializedName("statusCode")
    var statusCode: Int? = null,
    @SerializedName("message")
    var message: String? = null
)
