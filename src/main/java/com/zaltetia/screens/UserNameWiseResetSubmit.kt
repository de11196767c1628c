/*
 * Submit action that validates the identifier field chosen by initData.loginWith. On the first
 * failed check it writes a message into the matching error state. Otherwise it sends the chosen
 * value to callAPIForgotPasswordRequest.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

// Validates the entered username, email or mobile number before requesting a password reset
internal class UserNameWiseResetSubmit(
    private val numberError: MutableState<String>,
    private val usernameError: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Only one error is set per call, and neither error state is cleared here. Modes 1 and 2
        // check that the username field is not empty. Mode 3 needs number to be exactly 10
        // characters long, so a 9-character entry sets numberError.
        if (initData.loginWith == 1 && username.value.text.isEmpty()) {
            usernameError.value = "Please enter valid username"
        } else if (initData.loginWith == 2 && username.value.text.isEmpty()) {
            usernameError.value = "Please enter valid email"
        } else if (initData.loginWith == 3 && number.value.isEmpty()) {
            numberError.value = "Please enter valid mobile number"
        } else if (initData.loginWith == 3 && number.value.length != 10) {
            numberError.value = "Please enter valid mobile number"
        } else {
            // A loginWith value other than 1, 2 or 3 skips every check and sends an empty string.
            val userName = if (initData.loginWith == 1) {
                username.value.text
            } else if (initData.loginWith == 2) {
                username.value.text
            } else if (initData.loginWith == 3) {
                number.value
            } else {
                ""
            }
            callAPIForgotPasswordRequest(userName)
        }
    }
}
