package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of SendWhatappOTP: status tells whether the OTP was sent, msg says why or where.
 */
class SendOTPResponse {
    @Expose
    @SerializedName("status")
    var status: Boolean? = null

    @Expose
    @SerializedName("msg")
    var msg: String? = null
}
