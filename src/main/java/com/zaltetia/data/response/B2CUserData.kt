/*
 * Holds user flags and contact fields that Gson fills from the JSON keys named by @SerializedName;
 * nullable fields leave absent values as null for callers to handle.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so no arguments are needed; sdbo alone is non-null and read-only,
 * defaulting to 0.
 */
data class B2CUserData(
    @Expose
    @SerializedName("isB2C")
    var isB2C: Boolean? = null,

    @Expose
    @SerializedName("imv")
    var imv: Boolean? = null,

    @Expose
    @SerializedName("imd")
    var imd: Boolean? = null,

    @Expose
    @SerializedName("mno")
    var mno: String? = null,

    @Expose
    @SerializedName("whatsAppUrl")
    var whatsAppUrl: String? = null,

    @Expose
    @SerializedName("sdbo")
    val sdbo: Int = 0,

    @Expose
    @SerializedName("isUpdateUserNamePassword")
    var isUpdateUserNamePassword: Boolean? = false,

    @Expose
    @SerializedName("isKYCRequired")
    var isKYCRequired: Boolean? = null,
    @Expose
    @SerializedName("appIsAllowWithdraw")
    var appIsAllowWithdraw: Boolean? = true,
)
