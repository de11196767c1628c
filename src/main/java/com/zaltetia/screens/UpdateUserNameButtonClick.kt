package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * The "Update UserName" tap: checks the username, the new password and its confirmation in that
 * order with ValidationUtils, writes the first failing message into its error state, and sends
 * updateUserName once all three pass and no request is running.
 */
internal class UpdateUserNameButtonClick(
    private val username: Ref.ObjectRef<MutableState<String>>,
    private val userNameError: Ref.ObjectRef<MutableState<String>>,
    private val newPassword: Ref.ObjectRef<MutableState<String>>,
    private val newPasswordError: Ref.ObjectRef<MutableState<String>>,
    private val confirmPassword: Ref.ObjectRef<MutableState<String>>,
    private val confirmPasswordError: Ref.ObjectRef<MutableState<String>>,
) : () -> Unit {
    override fun invoke() {
        userNameError.element.value = ValidationUtils.validateUserName(username.element.value).message
        if (userNameError.element.value.isNotEmpty()) return
        newPasswordError.element.value = ValidationUtils.validatePassword(newPassword.element.value).message
        if (newPasswordError.element.value.isNotEmpty()) return
        confirmPasswordError.element.value =
            ValidationUtils.validateConfirmPassword(newPassword.element.value, confirmPassword.element.value).message
        if (confirmPasswordError.element.value.isEmpty() && !pLoader.value) {
            updateUserName(username.element.value, newPassword.element.value, confirmPassword.element.value)
        }
    }
}
