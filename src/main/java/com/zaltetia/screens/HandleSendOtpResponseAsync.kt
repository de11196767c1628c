/*
 * Suspend lambda that ignores its scope and, when the coroutine runs, hands the stored send-OTP
 * response to handleSendOtpResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.SendOTPResponse
import kotlinx.coroutines.CoroutineScope

internal class HandleSendOtpResponseAsync(
    private val response: SendOTPResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        handleSendOtpResponse(response)
    }
}
