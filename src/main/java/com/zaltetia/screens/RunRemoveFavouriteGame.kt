/*
 * Passes the remove-favourite result, game and both state holders unchanged to
 * handleRemoveFavouriteGame.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import com.zaltetia.ExchGames

suspend fun runRemoveFavouriteGame(
    data: Any?, exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    handleRemoveFavouriteGame(data,exchgame,isFav,isClick)
}
