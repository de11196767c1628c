package com.zaltetia.screens

import com.zaltetia.data.response.LoginResponse

// Helper functions that can be called from coroutines
suspend fun handleLoginResponseSuspend(loginResponse: LoginResponse) {
    // Delegates unchanged to handleLoginResponse, adding no dispatching or error handling.
    handleLoginResponse(loginResponse)
}
