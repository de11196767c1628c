/*
 * Gson model of an OTP verification reply holding only its message.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyOtpData {
    @Expose
    @SerializedName("message")
    var message: String? = null
}
