/*
 * Gson model for the casino login payload: names, key, token and lobby URL are nullable, and
 * errorMessage carries a failure reason.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CasinoTokenData(
    @SerializedName("agentUserName")
    @Expose
    var agentUserName: String? = null,
    @SerializedName("clientUserName")
    @Expose
    var clientUserName: String? = null,
    @SerializedName("secretKey")
    @Expose
    var secretKey: String? = null,
    @SerializedName("point")
    @Expose
    var point: Int = 0,
    @SerializedName("token")
    @Expose
    var token: String? = null,
    @SerializedName("lobbyURL")
    @Expose
    var lobbyURL: String? = null,
    @SerializedName("errorMessage")
    @Expose
    var errorMessage: String? = null
)
