package com.zaltetia.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

private var activity: HomeActivity2? = null
/**
 * A snapshot state list, so adding or removing games recomposes TrendingGameContainer.
 */
private var trendingGameList = mutableStateListOf<ExchGames>()

@Composable
fun SetUpHomeUI() {
    val sportsVisibleState = remember { mutableStateOf(false) }
    // The remembered state is copied into the file-level holder so code outside this composable
    // reads and toggles the same instance; reassigning it on recomposition is harmless because
    // remember returns the same object.
    sportsVisible = sportsVisibleState

    val tournamentVisibleState = remember { mutableStateOf(false) }
    tournamentVisible = tournamentVisibleState

    // app 21 keeps a sport already chosen on the landing page
    if ((activity?.appViewModel?.appId == 21 && landingSelectedSport.isEmpty()) || activity?.appViewModel?.appId != 21) {
        // When appId is 21 and the landing page already picked a sport, selectedSport is left
        // untouched. In every other case, including a null activity, it starts at "In-Play".
        val selectedSportState = remember { mutableStateOf("In-Play") }
        selectedSport = selectedSportState
    }

    val selectedTournamentState = remember { mutableStateOf("Select Tournament") }
    selectedTournament = selectedTournamentState

    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing.value), onRefresh = {
            refresh()
        }) {
        PageContent()
    }

}

@Composable
fun PageContent() {

    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
        content = {
            item { TrendingGameContainer() }
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.TrendingGameContainer() {
    // With no trending games, nothing is drawn, not even the header.
    if (trendingGameList.size <= 0) return
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // This empty card is drawn first, and the later label Box stacks on top of it. The 14.sdp
        // top padding lets the 40.sdp label overlap the card's top edge.
        Card(
            modifier = Modifier
                .padding(start = 4.sdp, top = 14.sdp, end = 4.sdp, bottom = 4.sdp)
                .fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)
        ) {
        }
        Box(
            modifier = Modifier
                .padding(start = 8.sdp)
                .width(120.sdp)
                .height(40.sdp)
                .paint(
                    painterResource(R.drawable.bg_timer),
                    colorFilter = ColorFilter.tint(
                        if (activity?.appViewModel?.appId == 19) {
                            // App 19 gets a fixed tint paired with black text below; change the
                            // two together.
                            Color(0xFFD69091)
                        } else {
                            MaterialTheme.colorScheme.secondary
                        }
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The 70.sdp width cap, with the marquee on the text, makes a long title scroll on one
            // line instead of wrapping.
            Row(
                modifier = Modifier
                    .padding(start = 0.sdp, top = 12.sdp)
                    .widthIn(max = 70.sdp)
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Trending Games",
                    modifier = Modifier
                        .padding(
                            start = 4.sdp,
                        )
                        .basicMarquee(iterations = Int.MAX_VALUE),
                    color = if (activity?.appViewModel?.appId == 19) {
                        Color.Black
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 12.ssp,
                    maxLines = 1,
                )
            }
        }
    }
}
