/*
 * Handles phone edits on the username form. Text with a non-digit or more than ten characters is
 * dropped, and state stays unchanged. Accepted text goes to numberRegister, and numberError clears
 * only at exactly ten digits.
 */
package com.zaltetia.screens

import android.text.TextUtils

internal object UserNameRegisterPhoneChanged : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (TextUtils.isDigitsOnly(it) && it.length <= 10) {
            numberRegister.value = it
            if (it.isEmpty()) numberError.value = "Please enter valid mobile number"
            else if (it.length != 10) numberError.value = "Please enter valid mobile number"
            else {
                numberError.value = ""
            }
        }
    }
}
