/*
 * Shows upcoming matches by composing InitUpcomingMatches with no arguments.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The upcoming matches.
 */
@Composable
fun UpcomingScreen(homeActivity: HomeActivity2) {
    InitUpcomingMatches()
}
