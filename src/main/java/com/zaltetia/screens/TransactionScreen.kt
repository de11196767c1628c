package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The deposit and withdraw history.
 */
@Composable
fun TransactionScreen(homeActivity: HomeActivity2) {
    InitTransactionHistoryPage()
}
