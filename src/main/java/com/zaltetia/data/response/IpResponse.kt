/*
 * Holds the single ip value that Gson reads from JSON.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IpResponse(
    @SerializedName("ip")
    @Expose
    var ip: String? = null
)
