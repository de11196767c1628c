package com.zaltetia.screens

import com.zaltetia.data.response.SendOTPResponse

/**
 * Thin suspend wrapper; response handling lives in handleUpdateMobileSendOtpResponse.
 */
internal suspend fun handleSendOtpResult(response: SendOTPResponse) =
    handleUpdateMobileSendOtpResponse(response)
