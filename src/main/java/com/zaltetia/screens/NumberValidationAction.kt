package com.zaltetia.screens

import androidx.compose.runtime.MutableState

internal class NumberValidationAction(private val numberError: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // Empty and wrong-length numbers share one message; only exactly 10 characters reach
        // callUpdateMobileOtpApi.
        if (uNumber.value.isEmpty()) {
            numberError.value = "Please enter valid mobile number"
        } else if(uNumber.value.count() != 10) {
            numberError.value = "Please enter valid mobile number"
        }
        else {
            callUpdateMobileOtpApi(uNumber.value)
        }
    }
}
