package com.zaltetia.screens

import com.zaltetia.data.response.SendOTPResponse
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.SendOtpRegisterEffect(response: SendOTPResponse) {
    // Forwards the OTP send response unchanged to handleSendOtpRegisterResponse.
    handleSendOtpRegisterResponse(response)
}
