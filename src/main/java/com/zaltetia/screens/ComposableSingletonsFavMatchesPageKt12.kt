/*
 * Fills a LazyRow with one FavGameItem for each game whose isFav flag is set, taking the games
 * from homeViewModel.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.ExchGames

internal object ComposableSingletonsFavMatchesPageKt12 : Function1<LazyListScope, Unit> {
    override fun invoke(LazyRow: LazyListScope) {
        // Throws if homeViewModel is null; the filter runs once per call, so later flag changes
        // need another call.
        val favGamesList = homeViewModel!!.allgameList.filter { it.isFav.value }
        val gameContentType: (ExchGames) -> Any? = { it: ExchGames ->
            null
        }
        val indexContentType: (index: Int) -> Any? = { index: Int ->
            gameContentType.invoke(favGamesList[index])
        }
        LazyRow.items(favGamesList.size, null, indexContentType) { index ->
            FavGameItem(favGamesList[index])
        }
    }
}
