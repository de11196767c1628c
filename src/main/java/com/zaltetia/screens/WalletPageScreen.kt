package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The bonus and wager wallet.
 */
@Composable
fun WalletPageScreen(homeActivity: HomeActivity2) {
    InitWalletPage()
}
