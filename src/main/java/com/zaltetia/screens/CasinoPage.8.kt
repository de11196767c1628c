package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.math.min

/**
 * Compose observes reads of this snapshot list, so both rows recompose when it changes. It starts
 * empty.
 */
private var allList: SnapshotStateList<ExchGames> = mutableStateListOf()

@Composable
fun BaccaratGameUi() {
    // This list is rebuilt on every recomposition because it is not remembered.
    var bacaratgameList: MutableList<ExchGames> = mutableListOf()
    // At most 9 games, each copy gets a numbered icon
    for (i in 1..min(allList.filter { it.gameType.equals("baccarat", true) }.size, 9)) {
        // The icon is set on the result of copy(), not on the element held in allList. Matching is
        // case-insensitive, so "Baccarat" counts. The i-th match gets baccarat{i}.png, and with 4
        // matches only icons 1 to 4 are used.
        bacaratgameList.add(allList.filter { it.gameType.equals("baccarat", true) }[i - 1].copy().apply { icon = "https://beta.games-cdn.example/assets/images/baccarat/baccarat${i}.png" })
    }
    // With no matching games the range 1..0 is empty, so the header and row are left out entirely.
    if(bacaratgameList.size>0) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Baccarat",
            modifier = Modifier.padding(start = 8.sdp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.ssp
        )
        Spacer(Modifier.size(4.sdp))
        LazyRow(modifier = Modifier.fillMaxWidth()) {
            // No key is given, so items are tracked by position.
            items(bacaratgameList) {
                GameCard(it)
            }
        }
    }
        }
}

@Composable
fun RouletteGameUi() {
    var roulettegameList: MutableList<ExchGames> = mutableListOf()
    // At most 9 games, each copy gets a numbered icon
    for (i in 1..min(allList.filter { it.gameType.equals("roulette", true) }.size, 9)) {
        roulettegameList.add(allList.filter { it.gameType.equals("roulette", true) }[i - 1].copy().apply { icon = "https://beta.games-cdn.example/assets/images/roulette/roulette${i}.png" })
    }

    if(roulettegameList.size>0) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Roulette",
                modifier = Modifier.padding(start = 8.sdp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp
            )
            Spacer(Modifier.size(4.sdp))



            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(roulettegameList) {
                    GameCard(it)
                }
            }
        }
    }


}
