/*
 * Suspend wrapper that forwards a sign-up validation response, with its username, mobile and
 * OTP-registration arguments, unchanged to handleValidateInfoResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.SignUpResponse

internal suspend fun handleValidateInfoResult(
    response: SignUpResponse,
    isUserName: Boolean,
    userName: String,
    mobile: String,
    isRegisterByOTP: Boolean
) {
    handleValidateInfoResponse(response, isUserName, userName, mobile, isRegisterByOTP)
}
