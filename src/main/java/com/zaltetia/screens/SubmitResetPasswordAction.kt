/*
 * Validates the reset-password form and calls callAPIForgotResetPassword with selectedUserName,
 * both passwords and the joined code only when every check passes. The checks run in a fixed order
 * and stop at the first failure, setting only that field's error message.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class SubmitResetPasswordAction(
    private val newPassword: Ref.ObjectRef<MutableState<String>>,
    private val newPasswordError: Ref.ObjectRef<MutableState<String>>,
    private val confirmPassword: Ref.ObjectRef<MutableState<String>>,
    private val confirmPasswordError: Ref.ObjectRef<MutableState<String>>,
    private val codeError: Ref.ObjectRef<MutableState<String>>
) :
    Function0<Unit> {
    override fun invoke() {
        // OTP is assembled from the six single-digit input fields
        val otp = "" + code1.value + code2.value + code3.value +
                code4.value + code5.value + code6.value

        // For example, new "abc" and confirm "abd" pass both emptiness checks and stop at the
        // mismatch branch, so the code length is never checked.
        if (newPassword.element.value.isEmpty()) {
            newPasswordError.element.value = "Please enter valid new password"
        } else if (confirmPassword.element.value.isEmpty()) {
            confirmPasswordError.element.value = "Please enter valid confirm password"
        } else if (newPassword.element.value != confirmPassword.element.value) {
            confirmPasswordError.element.value = "New password and confirm password should be same"
        } else if (otp.length != 6) {
            codeError.element.value = "Please enter valid otp"
        } else {
            // Only the code error is cleared before the call; the password error messages keep
            // whatever they held.
            codeError.element.value = ""
            callAPIForgotResetPassword(
                selectedUserName,
                newPassword.element.value,
                confirmPassword.element.value,
                otp
            )
        }
    }
}
