/*
 * Suspend lambda taking a coroutine scope that it ignores; it forwards the verify-OTP response and
 * a username held in a shared ref to handleForgotPasswordRequestResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.VerifyOtpResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class HandleForgotPasswordRequestResponseAsync(
    private val response: VerifyOtpResponse,
    private val userName: Ref.ObjectRef<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The ref's element is read here, when the coroutine runs, so any write made after
        // construction is seen.
        handleForgotPasswordRequestResponse(response, userName.element)
    }
}
