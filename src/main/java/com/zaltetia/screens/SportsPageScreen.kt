/*
 * Shows the sports page by composing InitSportPage with no arguments.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The sports page.
 */
@Composable
fun SportsPageScreen(homeActivity: HomeActivity2) {
    InitSportPage()
}
