/*
 * Composes InitFavMatchesPage as the entire favourites screen.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The favourite matches.
 */
@Composable
fun FavouriteScreen(homeActivity: HomeActivity2) {
    InitFavMatchesPage()
}
