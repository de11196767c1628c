package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Top-level snapshot state, so composables that read it recompose when items are added or removed.
 */
var allList: SnapshotStateList<ExchGames> = mutableStateListOf<ExchGames>()

@Composable
fun MostlyPlayedGamesUi() {

    val playedGamesList = mutableListOf<ExchGames>()
    var limit = 1

    val popular = allList.filter {
        it.isPopular
    }

    // At most 9 popular games are shown
    val popularSize = popular.size
    // Popular games keep their order from allList, and only the first ones up to the limit are
    // taken.
    if( popularSize < 9 ) {
        limit = popularSize
    } else {
        limit = 9
    }

    var index = 1

    // Each shown game gets a numbered artwork icon
    popular.map {
        // The counter starts at 1, so icon names run played-game1 to played-game{limit}. For
        // example, 12 popular games give icons 1 to 9, and 4 give icons 1 to 4.
        if( index <= limit ) {
            // The numbered icon is set on the copy, not on the entry held in allList.
            val copy = it.copy()
            copy.icon = "https://beta.casino-site.example/assets/images/played-game${index}.png"
            playedGamesList.add(copy)
            index++

        }
    }

    // Nothing is drawn, not even the title, when no game is marked popular.
    if( playedGamesList.size > 0 ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Mostly Played Games",
                modifier = Modifier.padding(start = 8.sdp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp
            )

            Spacer(modifier = Modifier.size(4.sdp))

            LazyRow(
                modifier = Modifier.fillMaxWidth()
            ) {
                // This lambda's index is the list position, which shadows the outer counter.
                items(playedGamesList.size) { index ->
                    PlayedGameItem(playedGamesList, index)
                }
            }
        }

    }

}

@Composable
fun TopProvidersUi() {

    val topProviderList = mutableListOf<String>()

    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/supernowa.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/powergames.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/ezugi.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/rtg-slot.webp?v=8")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/evolution.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/qtech.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/evoplay.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/spribe.webp")

    // Always true here, because eight entries are added above.
    if ( topProviderList.size > 0 ) {

        Box (
            modifier = Modifier
                .height(100.sdp)
                .padding(8.sdp)
                .background(Color.White, RoundedCornerShape(8.sdp))
                .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(8.sdp))
        ) {
            LazyRow(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is the first row item, so it scrolls away together with the logos.
                item {
                    Text(
                        text = "Top Providers: ",
                        modifier = Modifier.padding(start = 8.sdp, top = 2.sdp),
                        color = Color.Black,
                        fontSize = 12.ssp
                    )
                }
                items(topProviderList.size) { index ->
                    TopProviderItem(topProviderList, index)
                }
            }
        }
    }

}
