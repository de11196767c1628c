package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The user profile page of the nested profile graph.
 */
@Composable
fun ProfilePageScreen() {
    InitProfilePage()
}
