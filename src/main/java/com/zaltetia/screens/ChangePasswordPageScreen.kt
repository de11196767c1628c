package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The change-password page of the nested profile graph.
 */
@Composable
fun ChangePasswordPageScreen() {
    InitChangePasswordPage()
}
