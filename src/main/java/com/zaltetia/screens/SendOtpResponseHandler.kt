package com.zaltetia.screens

import com.zaltetia.data.response.SendOTPResponse

// Helper functions that can be called from coroutines
suspend fun handleSendOtpResponseSuspend(response: SendOTPResponse, isResendOtp: Boolean) {
    // isResendOtp is forwarded unchanged, and this wrapper adds no logic.
    handleSendOtpResponse(response, isResendOtp)
}
