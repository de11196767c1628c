/*
 * Each call sets at most one error state, for the first check that fails, and leaves the other
 * error states as they were; this code never clears an error, so an earlier message stays after
 * the field is corrected.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import com.zaltetia.R

// Validates the form fields in order and calls the change-password API only when all checks pass.
class ChangePasswordSubmitAction(private val oldPassword: MutableState<String>, private val oldPasswordError: MutableState<String>, private val newPassword: MutableState<String>, private val newPasswordError: MutableState<String>, private val confirmPassword: MutableState<String>, private val confirmPasswordError: MutableState<String>) : () -> Unit {
    override operator fun invoke() {
        // Only a truly empty string fails here; a value made only of spaces goes on to the next
        // check.
        if (oldPassword.value.length == 0) {
            oldPasswordError.value = "Please enter valid old password"
        } else if (isValidPassword(oldPassword.value)) {
            oldPasswordError.value = activity!!.resources.getString(R.string.password_validation_msg)
        } else if (newPassword.value.length == 0) {
            newPasswordError.value = "Please enter valid new password"
        } else if (isValidPassword(newPassword.value)) {
            newPasswordError.value = activity!!.resources.getString(R.string.password_validation_msg)
        } else if (oldPassword.value == newPassword.value) {
            newPasswordError.value = "Old and new password should not be same"
        } else if (confirmPassword.value.length == 0) {
            confirmPasswordError.value = "Please enter valid confirm password"
        } else if (newPassword.value != confirmPassword.value) {
            confirmPasswordError.value = "New password and confirm password should be same"
        } else {
            // Reached only after every check above passes; all three raw values are sent, the
            // confirm value included.
            callAPIChangePassword(oldPassword.value, newPassword.value, confirmPassword.value)
        }
    }
}
