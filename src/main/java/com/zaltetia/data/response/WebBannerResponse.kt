/*
 * Wraps a banner API reply: status code, success flag, message and the banner list, each left null
 * when its JSON key is absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WebBannerResponse(
    @Expose
    @SerializedName("status")
    var status: Int? = null,

    @Expose
    @SerializedName("success")
    var success: Boolean? = null,

    @Expose
    @SerializedName("message")
    var message: String? = null,

    @Expose
    @SerializedName("result")
    var result: List<WebBannerResult>? = null,
)
