package com.zaltetia

import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks for a login OTP on WhatsApp for the number (sent with the "91" prefix, OtpType "LOG"); the
 * reply goes to the screen's handleSendOtpResponse on the main thread.
 */
internal suspend fun sendOtpCoroutine(number: String, screen: LoginScreen, isResendOtp: Boolean) {
    val obj = JsonObject()
    obj.addProperty("MobileNo", "91$number")
    obj.addProperty("UserName", "")
    obj.addProperty("OtpType", "LOG")
    val response = screen.homeViewModel.sendWhatsappOTP(screen.preferenceManager.httpUrl!!, obj)
    withContext(Dispatchers.Main) {
        screen.handleSendOtpResponse(response, isResendOtp)
    }
}
