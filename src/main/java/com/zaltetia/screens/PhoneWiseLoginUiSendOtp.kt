/*
 * Send-OTP click handler that checks the shared loginOtpNumber, then either writes an error into
 * numberError or requests an OTP.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class PhoneWiseLoginUiSendOtp(
    private val numberError: Ref.ObjectRef<MutableState<String>>
) : () -> Unit {
    override fun invoke() {
        if (loginOtpNumber.value.isEmpty()) {
            numberError.element.value = "Please enter valid mobile number"
        } else if (loginOtpNumber.value.length != 10) {
            numberError.element.value = "Please enter valid mobile number"
        } else if (isClick.value) {
            isClick.value = false

            // Request OTP
            callSendOtpApi(loginOtpNumber.value, false)
        }
    }
}
