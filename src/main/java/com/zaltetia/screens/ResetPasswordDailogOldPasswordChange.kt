/*
 * Change handler for the old password field that stores each new text and updates that field's
 * error message.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ResetPasswordDailogOldPasswordChange(
    private val oldPassword: Ref.ObjectRef<MutableState<String>>,
    private val oldPasswordError: Ref.ObjectRef<MutableState<String>>
) : (String) -> Unit {
    override fun invoke(value: String) {
        oldPassword.element.value = value
        // The only check is emptiness: one typed character clears the error, and deleting back to
        // empty shows it again.
        if (value.isEmpty()) {
            oldPasswordError.element.value = "Please enter valid old password"
        } else oldPasswordError.element.value = ""
    }
}
