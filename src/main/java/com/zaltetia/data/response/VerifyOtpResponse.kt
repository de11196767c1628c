/*
 * Wraps an OTP verification reply: a success flag, a status code, and a VerifyOtpData result that
 * stays null when absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyOtpResponse {
    @Expose
    @SerializedName("isSuccess")
    var isSuccess: Boolean = false

    @Expose
    @SerializedName("result")
    var result: VerifyOtpData? = null

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int = 0
}
