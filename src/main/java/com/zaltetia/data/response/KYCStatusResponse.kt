/*
 * Carries a KYC status reply parsed by Gson; dp and dt are typed Any, so they keep whatever JSON
 * value arrives.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class KYCStatusResponse(
    @SerializedName("sts")
    @Expose
    var sts: String? = null,
    @SerializedName("rm")
    @Expose
    var rm: String? = null,
    @SerializedName("dn")
    @Expose
    var dn: String? = null,
    @SerializedName("dp")
    @Expose
    var dp: Any? = null,
    @SerializedName("dt")
    @Expose
    var dt: Any? = null
)
