/*
 * Passes a favourite-game response on to handleFavGameResponse unchanged.
 */
package com.zaltetia.screens

import com.zaltetia.FavouriteGameResponse

private fun handleFavouriteCasinoResponse(data: FavouriteGameResponse) {
    handleFavGameResponse(data)
}
