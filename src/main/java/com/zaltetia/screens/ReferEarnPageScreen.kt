/*
 * Shows the refer-and-earn page by composing InitReferEarnPage with no arguments.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The refer-and-earn page.
 */
@Composable
fun ReferEarnPageScreen(homeActivity: HomeActivity2) {
    InitReferEarnPage()
}
