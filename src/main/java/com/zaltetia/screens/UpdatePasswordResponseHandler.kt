package com.zaltetia.screens

import com.zaltetia.data.response.ChangePasswordResponse

/**
 * Handles the update password response from within a coroutine
 */
suspend fun handleUpdatePwdResponseSuspend(updatePasswordResponse: ChangePasswordResponse) {
    // Passes the response straight through, with no thread switch here.
    handleUpdatePwdResponse(updatePasswordResponse)
}
