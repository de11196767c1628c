package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The open and settled bets.
 */
@Composable
fun MyBetsPageScreen(homeActivity: HomeActivity2) {
    InitMyBetsPage()
}
