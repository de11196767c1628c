/*
 * Gson model pairing casino token data with its status, code and error message.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CasinoTokenResponse(
    @SerializedName("data")
    @Expose
    var data: CasinoTokenData? = null,
    @SerializedName("status")
    @Expose
    var status: CasinoTokenStatus? = null,
    @SerializedName("statusCode")
    @Expose
    var statusCode: Int = 0,
    @SerializedName("errorMessage")
    @Expose
    var errorMessage: String? = null,
    var gameCode: String,
)
