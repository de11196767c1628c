/*
 * Holds a login reply whose untyped result is turned into UserDetails when results is read.
 */
package com.zaltetia.data.response

import com.zaltetia.utils.DataUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("isSuccess")
    @Expose
    var success: Boolean = false,

    @SerializedName("result")
    @Expose
    var result: Any? = null,

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int = 0,

    @SerializedName("message")
    @Expose
    var message: String = "",

    ) {
    /**
     * Calls DataUtils.getUserDetails on every access, since the getter has no backing field.
     */
    val results: UserDetails
        get() {
            return DataUtils.getUserDetails(result)
        }
}
