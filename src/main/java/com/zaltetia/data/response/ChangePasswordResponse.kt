/*
 * Maps a password-change reply, with the JSON isSuccess read into success. If the reply leaves
 * fields out, success and statusCode stay false and 0, while result and errors stay null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("isSuccess") @Expose
    var success: Boolean = false,

    @SerializedName("result") @Expose
    var result: String? = null,

    @SerializedName("errors") @Expose
    var errors: List<String>? = null,

    @SerializedName("statusCode") @Expose
    var statusCode: Int = 0
)
