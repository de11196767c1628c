/*
 * Nests an optional WithDrawData under the data key alongside a nullable message, and both stay
 * null when absent.
 */
package com.zaltetia.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WithDrawResult(
    @Expose
    @SerializedName("data")
    var data: WithDrawData? = null,

    @Expose
    @SerializedName("message")
    var message: String? = null
)
