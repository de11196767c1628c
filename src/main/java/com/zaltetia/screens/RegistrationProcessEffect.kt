/*
 * Passes a sign-up response, from a coroutine scope, to handleRegisterationProcessResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.SignUpResponse
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.RegistrationProcessEffect(response: SignUpResponse) {
    handleRegisterationProcessResponse(response)
}
