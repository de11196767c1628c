package com.zaltetia.screens

/** Opens the forgot password page. */
internal object ForgotPasswordNavigation : Function0<Unit> {
    override fun invoke() {
        // The route must match a destination in the navController's graph, or navigate throws.
        lactivity.navController.navigate("forgot_password_page")
    }
}
