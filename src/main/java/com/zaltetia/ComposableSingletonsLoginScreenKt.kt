/*
 * Holds composable lambdas for navigation destinations; each one taking a NavBackStackEntry wraps
 * a screen in AnimateContent, and the OTP one first reads a login flag and token from the entry's
 * arguments.
 */
package com.zaltetia

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zaltetia.screens.InitForgotPasswordPage
import com.zaltetia.screens.InitOTPPage
import com.zaltetia.screens.InitRegister
import com.zaltetia.utils.AnimateContent

object ComposableSingletonsLoginScreenKt {
    internal var lambda_1: @Composable () -> Unit = { InitRegister() }

    /**
     * The entry is unused; the register screen comes from lambda_1.
     */
    internal var lambda_2: @Composable (entries: NavBackStackEntry) -> Unit = {
        AnimateContent(lambda_1)
    }

    internal var lambda_3: @Composable () -> Unit = { InitForgotPasswordPage() }

    internal var lambda_4: @Composable (entries: NavBackStackEntry) -> Unit = {
        AnimateContent(lambda_3)
    }

    internal var lambda_5: @Composable (backStackEntry: NavBackStackEntry) -> Unit = { backStackEntry ->
        AnimateContent {
            // Throws if the entry has no arguments; a missing "isLogin" key yields false.
            val isLogin = backStackEntry.arguments!!.getBoolean("isLogin")
            // Throws if "token" is absent or null.
            val token = backStackEntry.arguments!!.getString("token")!!
            InitOTPPage(isLogin, token)
        }
    }
}
