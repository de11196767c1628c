/*
 * Gson envelope pairing isSuccess and statusCode with result, a list of WagerListData that stays
 * null if the key is absent.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WagerListResponse {
    @Expose
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null

    @Expose
    @SerializedName("result")
    var result: List<WagerListData>? = null

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null
}
