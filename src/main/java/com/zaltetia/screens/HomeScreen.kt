package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The home page: sport tabs, in-play and upcoming lists.
 */
@Composable
fun HomeScreen(homeActivity: HomeActivity2) {
    InitHomePage(homeActivity)
}
