// Stand-in for the Otpless sign-in SDK, which Maven Central does not serve. It signs no one in.
// The type of the callback that LoginScreen.kt passes as a method reference
// (`this::onOtplessCallback`) to setCallback and showOtplessLoginPage.
package com.otpless.main

import com.otpless.dto.OtplessResponse

fun interface OtplessCallback {
    fun onOtplessResponse(response: OtplessResponse)
}
