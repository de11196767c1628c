/*
 * Suspend lambda that ignores its coroutine scope and passes the stored verify-OTP response to
 * handleForgotResetPasswordResponse when invoked.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.VerifyOtpResponse
import kotlinx.coroutines.CoroutineScope

internal class HandleForgotResetPasswordResponseAsync(
    private val response: VerifyOtpResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        handleForgotResetPasswordResponse(response)
    }
}
