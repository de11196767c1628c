/*
 * Suspending wrapper that passes the OTP login response straight to handleLoginResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.LoginResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleLoginOtpResponse(loginResponse: LoginResponse) {
   handleLoginResponse(loginResponse);
}
