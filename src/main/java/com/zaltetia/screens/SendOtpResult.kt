package com.zaltetia.screens

import com.zaltetia.data.response.SendOTPResponse

/**
 * Thin suspend wrapper; response handling lives in handleSendOtpResponse.
 */
internal suspend fun handleSendOtpResult(response: SendOTPResponse) =
    handleSendOtpResponse(response)
