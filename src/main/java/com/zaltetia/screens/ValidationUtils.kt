package com.zaltetia.screens

/** Outcome of one check of ValidationUtils: an empty message means the value passed. */
class ValidationResult(val message: String)

/** Field checks of the username and password dialog, with the messages of the sign-up form. */
object ValidationUtils {
    fun validateUserName(userName: String): ValidationResult =
        ValidationResult(if (userName.isEmpty()) "Please enter valid username" else "")

    fun validatePassword(password: String): ValidationResult = ValidationResult(
        when {
            password.isEmpty() -> "Please enter valid password"
            // isValidPassword answers true when a rule fails
            isValidPassword(password) ->
                "Password must have at least 6 characters that include at least 1 lowercase character, 1 uppercase character, 1 number and 1 special character"
            else -> ""
        }
    )

    fun validateConfirmPassword(password: String, confirmPassword: String): ValidationResult = ValidationResult(
        when {
            confirmPassword.isEmpty() -> "Please enter valid confirm password"
            password != confirmPassword -> "Password and confirm password do not match"
            else -> ""
        }
    )
}
