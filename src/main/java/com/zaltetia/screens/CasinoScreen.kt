/*
 * Its whole body is InitCasinoPage, composed with no arguments.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The casino lobby.
 */
@Composable
fun CasinoScreen(homeActivity: HomeActivity2) {
    InitCasinoPage()
}
