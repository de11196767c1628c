/*
 * Handles phone-number edits. Text with a non-digit or more than ten characters is dropped, and
 * state stays unchanged. Accepted text is stored, and numberError clears only at exactly ten
 * digits.
 */
package com.zaltetia.screens

import android.text.TextUtils

internal object PhoneWiseRegisterNumberChanged : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (TextUtils.isDigitsOnly(it) && it.length <= 10) {
            numberRegister.value = it
            // Both empty input and partial input, such as "98765", get the same error message.
            if (it.isEmpty()) numberError.value = "Please enter valid mobile number"
            else if (it.length != 10) numberError.value = "Please enter valid mobile number"
            else {
                numberError.value = ""
            }
        }
    }
}
