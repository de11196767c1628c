package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The account statement (route profit_loss).
 */
@Composable
fun ProfitLossScreen(homeActivity: HomeActivity2) {
    InitStatmentPage()
}
