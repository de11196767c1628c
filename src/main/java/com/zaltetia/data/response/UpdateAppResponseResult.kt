/*
 * Gson-mapped payload with URLs, a site code, an integer version and feature flags. It arrives
 * inside UpdateAppResponse.result, which is null when the key is absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Nullable fields stay null when their key is missing, while the four Boolean flags fall back to
 * false, so callers cannot tell an absent flag from an explicit false.
 */
data class UpdateAppResponseResult(
    @SerializedName("siteUrl")
    @Expose
    var siteUrl: String? = null,

    @SerializedName("currentVersion")
    @Expose
    var currentVersion: Int? = null,

    @SerializedName("apiUrl")
    @Expose
    var apiUrl: String? = null,

    @SerializedName("downloadUrl")
    @Expose
    var downloadUrl: String? = null,

    @SerializedName("siteCode")
    @Expose
    var siteCode: String? = null,

    @SerializedName("isAppEnable")
    @Expose
    var isAppEnable: Boolean = false,

    @SerializedName("isWebViewEnable")
    @Expose
    var isWebViewEnable: Boolean = false,

    @SerializedName("isShowSocialmediaIcon")
    @Expose
    var isShowSocialmediaIcon: Boolean = false,

    @SerializedName("isB2C")
    @Expose
    var isB2C: Boolean = false

)
