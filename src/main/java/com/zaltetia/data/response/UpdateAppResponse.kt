/*
 * Gson-mapped reply envelope holding a status code, a success flag, message text and a nested
 * UpdateAppResponseResult.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, so Gson keeps these
 * defaults for missing keys.
 */
data class UpdateAppResponse (
    @SerializedName("status")
    @Expose
    var status:Int = 0,

    @SerializedName("success")
    @Expose
    var success: Boolean = false,

    @SerializedName("messages")
    @Expose
    var messages: String? = null,

    @SerializedName("result")
    @Expose
    var result: UpdateAppResponseResult? = null
)
