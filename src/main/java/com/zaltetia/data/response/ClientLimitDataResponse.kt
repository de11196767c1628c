/*
 * Gson model of a client-limit reply: a success flag, the ClientLimitData list and a status code,
 * keeping these defaults when a key is absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientLimitDataResponse {
    @Expose
    @SerializedName("isSuccess")
    var isSuccess: Boolean = false

    @Expose
    @SerializedName("result")
    var result: List<ClientLimitData>? = null

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int = 0
}
