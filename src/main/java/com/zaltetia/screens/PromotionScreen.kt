/*
 * Shows the promotions page by composing InitPromotionPage with no arguments.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The promotions page.
 */
@Composable
fun PromotionScreen(homeActivity: HomeActivity2) {
    InitPromotionPage()
}
