/*
 * Checks the login form in order and stops at the first failure, setting only that field's error;
 * if every check passes and the shared isClick guard is true, it clears the guard and calls
 * callAPILogin.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

/** Validates the login form and starts the login request. */
private class UserNameWiseLoginValidation(
    private val numberError: MutableState<String>,
    private val usernameError: MutableState<String>,
    private val passwordError: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // loginWith picks the identifier: 1 username and 2 email both read username, while 3 needs
        // a ten-digit number, so "98765" fails.
        if (initData.loginWith == 1 && username.value.text.isEmpty()) {
            usernameError.value = "Please enter valid username"
        } else if (initData.loginWith == 2 && username.value.text.isEmpty()) {
            usernameError.value = "Please enter valid email"
        } else if (initData.loginWith == 3 && number.value.isEmpty()) {
            numberError.value = "Please enter valid mobile number"
        } else if (initData.loginWith == 3 && number.value.length != 10) {
            numberError.value = "Please enter valid mobile number"
        } else if (password.value.text.isEmpty()) {
            passwordError.value = "Please enter valid password"
        } else if (isClick.value == true) {
            isClick.value = false
            callAPILogin()
        }
    }
}
