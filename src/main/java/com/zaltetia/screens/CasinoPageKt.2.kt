package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp

// ---------------------------------------------------------------------------
// AnimationBox
// ---------------------------------------------------------------------------
@Composable
fun <T> T.AnimationBox (
    enter: EnterTransition = expandVertically() + fadeIn(),
    exit: ExitTransition = fadeOut() + shrinkVertically(),
    content: @Composable ((T) -> Unit)
) {

    // Remember the initial state of visibility
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    // The state starts hidden with a target of visible, so the enter transition plays once on
    // first composition; remember keeps it from replaying on recomposition.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = enter,
        exit = exit
    ) {

        // The content receives the receiver value, so callers can animate any object.
        content(this@AnimationBox)
    }
}

fun addFavData(exchgame: ExchGames){
    // Throws if homeViewModel is null. Only the first game with a matching id is flagged; break
    // skips later duplicates.
    for(games in homeViewModel!!.allgameList){
        if(games.angularCasinoGameId == exchgame.angularCasinoGameId) {

            games.isFav.value = true
            break
        }
    }


}
fun removeFavData(exchgame: ExchGames){
    // Same matching rule as addFavData: only the first game with this id is cleared.
    for(games in homeViewModel!!.allgameList){
        if(games.angularCasinoGameId == exchgame.angularCasinoGameId) {
            games.isFav.value = false
            break
        }
    }
}

@Composable
fun TrendingGamesUi() {
    var trendingGameLists = ArrayList<ExchGames>()
    // At most six trending games are shown, each with its own numbered icon
    var limit = if(trendingGameList.size>=6){
        6
    }else{
        trendingGameList.size
    }
    var count = 1
    for(games in trendingGameList){
        if(count<=limit){
            // Icons are numbered from 1 by position, so the third game gets trending-game3.png.
            trendingGameLists.add(games.copy(icon = "https://games.example/assets/images/trending/trending-game${count}.png"))
            count +=1
        }
    }
    // When there are no trending games, nothing is drawn.
    if (trendingGameLists.isNotEmpty()) {
        Box(
            modifier = Modifier
                .padding(8.sdp)
                .background(color = Color(0xFFF3C110), shape = RoundedCornerShape(8.sdp))
                .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(8.sdp)),
            contentAlignment = Alignment.TopStart
        ) {
            LazyRow() {
                // The heading is the first row item, so it scrolls with the games.
                item { TrendingHeadingUi() }
                items(trendingGameLists){
                    TrendingGameItem(it)
                }
            }
        }
    }
}
