/*
 * Close handler that hides the reset password dialog by clearing isResetPassword.
 */
package com.zaltetia.screens

internal object ResetPasswordDailogClose : () -> Unit {
    override fun invoke() {
        isResetPassword.value = false
    }
}
