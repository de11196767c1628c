/*
 * Dismiss handler that clears isResetPassword, just as the close handler does.
 */
package com.zaltetia.screens

internal object ResetPasswordDailogDismiss : () -> Unit {
    override fun invoke() {
        isResetPassword.value = false
    }
}
