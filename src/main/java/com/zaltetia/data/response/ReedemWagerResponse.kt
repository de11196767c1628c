/*
 * Carries the outcome of a redeem call. Every property starts as null, so null means Gson found no
 * matching key.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReedemWagerResponse {

    @Expose
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null

    @Expose
    @SerializedName("result")
    var result: String? = null

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null

}
