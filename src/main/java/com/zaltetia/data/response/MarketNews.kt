/*
 * Gson fills these five nullable fields from one news entry, and absent keys leave them null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class MarketNews(
    @SerializedName("ci")
    val ci: String?,
    @SerializedName("fd")
    val fd: String?,
    @SerializedName("ip")
    val ip: Boolean?,
    @SerializedName("ns")
    val ns: String?,
    @SerializedName("td")
    val td: String?
)
