/*
 * Checks the registration fields in order and sets only the first failing field's error. If every
 * check passes and isClick is true, it calls callValidateInfoApi with the username and number.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

fun UserNameWiseRegisterClick(passwordError: MutableState<String>) {
    if (usernameRegister.value.length == 0) {
        usernameError.value = "Please enter valid username"
    } else if (numberRegister.value.length == 0) {
        numberError.value = "Please enter valid mobile number"
    } else if (numberRegister.value.length != 10) {
        numberError.value = "Please enter valid mobile number"
    } else if (passwordRegister.value.length == 0) {
        passwordError.value = "Please enter valid password"
    } else if (isValidPassword(passwordRegister.value)) {
        passwordError.value =
            "Password must has at least 6 characters that include at least 1 lowercase character, 1 uppercase character,1 numbe"
    } else if (isClick.value) {
        // Clearing isClick first means further taps do nothing until it is set true again.
        isClick.value = false

        callValidateInfoApi(true, usernameRegister.value, numberRegister.value, false)
    }
}
