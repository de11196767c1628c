/*
 * Gson envelope pairing isSuccess and statusCode with result, a list of WagerBetListDetails that
 * stays null when the key is absent.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WagerBetListResponse {
    @Expose
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null

    @Expose
    @SerializedName("result")
    var result: List<WagerBetListDetails>? = null

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null
}
