package com.zaltetia.screens

import androidx.compose.runtime.MutableState

internal class OtpSubmitAction(private val codeError: MutableState<String>) : () -> Unit {
    override fun invoke() {
        val completeOTP =
            "${code1.value}${code2.value}${code3.value}${code4.value}${code5.value}${code6.value}"
        // Only the total length of the six boxes is checked, not that each character is a digit.
        if (completeOTP.length != 6) {
            codeError.value = "Please enter valid otp"
        } else {
            codeError.value = ""
            updateMobile(uNumber.value, completeOTP)
        }
    }
}
