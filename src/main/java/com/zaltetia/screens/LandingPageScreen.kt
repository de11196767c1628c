package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The landing page: matches, landing banners, casino menu and tiles.
 */
@Composable
fun LandingPageScreen(homeActivity: HomeActivity2) {
    InitLandingPage(homeActivity)
}
