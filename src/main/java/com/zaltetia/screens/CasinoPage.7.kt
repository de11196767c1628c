package com.zaltetia.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Reading this snapshot list inside the composables below makes them recompose whenever it
 * changes.
 */
private var allList: SnapshotStateList<ExchGames> = mutableStateListOf()

@Composable
fun BlackJackUi() {
    // Rebuilt from allList on every recomposition, since nothing here is remembered.
    val blackJackList = mutableListOf<ExchGames>()
    // Game type is matched ignoring case, so "BlackJack" and "blackjack" both qualify.
    val games = allList.filter { it.gameType.equals("blackjack", true) }
    // At most nine entries are shown, each with a numbered icon.
    var count = if (games.size < 9) games.size else 9
    val cdnBase = "https://beta.gamesite.example/assets/images/"
    games.forEachIndexed { index, it ->
        if (index + 1 <= count) {
            // The icon is set on the result of copy(), never on the element held in allList, so
            // the filtered list and allList keep the icon they already had.
            val temp = it.copy()
            // The icon follows position, not the game: the third blackjack entry gets
            // blackjack3.png whatever game it is, so reordering allList changes which picture each
            // game shows.
            temp.icon = "${cdnBase}blackjack/blackjack${index + 1}.png"
            blackJackList.add(temp)
        }
    }
    // With no matching games the whole section, header included, is left out.
    if (blackJackList.size > 0) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = "Black Jack", color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp, modifier = Modifier.padding(start = 8.sdp)
            )
            Spacer(modifier = Modifier.size(4.sdp))
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(blackJackList) { game ->
                    blackJackItem(list = blackJackList, blackJackList.indexOf(game))
                }
            }
        }
    }
}

@Composable
fun SlotGameUi() {
    val slotgameList = mutableListOf<ExchGames>()
    val games = allList.filter { it.gameType.equals("slots", true) }
    // At most nine entries are shown, each with a numbered icon.
    var count = if (games.size < 9) games.size else 9
    val cdnBase = "https://beta.gamesite.example/assets/images/"
    games.forEachIndexed { index, it ->
        if (index + 1 <= count) {
            val temp = it.copy()
            // Same numbering as the blackjack icons: the first slot entry gets sloat-game1.png.
            temp.icon = "${cdnBase}slots/sloat-game${index + 1}.png"
            slotgameList.add(temp)
        }
    }
    if (slotgameList.size > 0) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = "Slots Provider", color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp, modifier = Modifier.padding(start = 8.sdp)
            )
            Spacer(modifier = Modifier.size(4.sdp))
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(slotgameList) { game ->
                    slotGameItem(list = slotgameList, slotgameList.indexOf(game))
                }
            }
        }
    }
}

@Composable
fun CasinoItem(list: MutableList<ExchGames>, i: Int) {
    Column(modifier = Modifier.padding(horizontal = 5.sdp)
        .clickable {
            // list[i] is read when the click happens, so i must still be a valid index into list
            // then. The portal receives three keys: loginId, game and type.
            val op1=HashMap<String,String>().apply {
                put("loginId",pref.getLoginId().toString())
                put("game", list[i].game)
                put("type", list[i].gameType)
            }
            gotoGamePortal(op1)
        }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Card(modifier = Modifier.width(70.sdp).height(70.sdp), shape = RoundedCornerShape(5.sdp)) {
            CmpImgCoil(
                imgUrl = list[i].icon,
                imgSkeleton = "https://static.imagesite.example/api/coil_images/",
                mixLogo = true,
                modifier = Modifier
                    .width(70.sdp)
                    .height(70.sdp)
                    .padding(7.sdp)
            )
        }
    }
}

@Composable
fun blackJackItem(list: MutableList<ExchGames>, i: Int) {
    Column(modifier = Modifier.padding(horizontal = 5.sdp)
        .clickable {
            val op1=HashMap<String,String>().apply {
                put("loginId",pref.getLoginId().toString())
                put("game", list[i].game)
                put("type", list[i].gameType)
            }
            gotoGamePortal(op1)
        }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Card(modifier = Modifier.width(70.sdp).height(70.sdp), shape = RoundedCornerShape(5.sdp)) {
            CmpImgCoil(
                imgUrl = list[i].icon,
                imgSkeleton = "https://static.imagesite.example/api/coil_images/",
                modifier = Modifier
                    .width(70.sdp)
                    .height(70.sdp)
                    .padding(7.sdp)
            )
        }
    }
}

@Composable
fun slotGameItem(list: MutableList<ExchGames>, i: Int) {
    Column(modifier = Modifier.padding(horizontal = 5.sdp)
        .clickable {
            val op1=HashMap<String,String>().apply {
                put("loginId",pref.getLoginId().toString())
                put("game", list[i].game)
                put("type", list[i].gameType)
            }
            gotoGamePortal(op1)
        }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Card(modifier = Modifier.width(70.sdp).height(70.sdp), shape = RoundedCornerShape(5.sdp)) {
            CmpImgCoil(
                imgUrl = list[i].icon,
                imgSkeleton = "https://static.imagesite.example/api/coil_images/",
                modifier = Modifier
                    .width(70.sdp)
                    .height(70.sdp)
                    .padding(7.sdp)
            )
        }
    }
}
