/*
 * Shows the settings page by composing InitSettingPage with no arguments.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The settings page.
 */
@Composable
fun SettingPageScreen(homeActivity: HomeActivity2) {
    InitSettingPage()
}
