/*
 * Sends the OTP sign-up response to handleRegisterationProcessResponse, the same handler
 * RegistrationProcessEffect uses.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.SignUpResponse
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.RegistrationWithOtpEffect(response: SignUpResponse) {
    handleRegisterationProcessResponse(response)
}
