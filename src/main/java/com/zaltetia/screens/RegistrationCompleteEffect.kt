/*
 * Stores the login results in userDetails, then hands the whole response to handleLoginResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.LoginResponse
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.RegistrationCompleteEffect(loginResponse: LoginResponse) {

    // The !! throws if results is null, so handleLoginResponse never runs.
    userDetails = loginResponse.results!!
    handleLoginResponse(loginResponse)

}
