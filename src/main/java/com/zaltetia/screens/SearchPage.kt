/*
 * Shows a full-screen search overlay whose Material3 SearchBar filters two lists read from
 * homeViewModel: matches by team names or tournament, and games by name or provider, both by
 * case-insensitive substring. Every keystroke updates the query state, which recomposes the bar,
 * reruns both filters and sets whether the hint text shows. Results appear in one LazyColumn with
 * all match rows before all game rows. A match row fills activity.appViewModel, navigates to
 * "market" and hides the overlay, while a game row hides the overlay and calls callAPICasinoToken.
 */
package com.zaltetia.screens

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.transparentBlack
import com.zaltetia.utils.DataUtils
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Holds three remembered states: the query text, whether the bar is expanded, and whether the hint
 * is shown; the filtered lists are not stored but recomputed on each recomposition.
 */
@SuppressLint("UnrememberedMutableState")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InitSearch() {
    val gamesList = mutableListOf<ExchGames>()
    var showPlaceHolder = remember { mutableStateOf(true) }
    var text = remember { mutableStateOf("") }
    var isActive = remember { mutableStateOf(false) }
    // The empty clickable lets the dimmed backdrop take taps itself, so they are not passed to
    // whatever is drawn beneath the overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(transparentBlack)
            .clickable { },
        contentAlignment = Alignment.TopStart
    ) {
        // Submitting only collapses the bar and keeps the query, and onActiveChange copies
        // whatever expanded state the bar asks for.
        SearchBar(
            query = text.value,
            onQueryChange = {
                text.value = it
            },
            onSearch = {
                isActive.value = false
            },
            active = isActive.value,
            onActiveChange = {
                isActive.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding((8.sdp)),
            placeholder = { Text(text = "Search event, competition...") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (isActive.value) {
                    // Closing takes two taps when a query is typed: with "ind" the first tap sets
                    // the query to "" and the second collapses the bar.
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "Close icon",
                        modifier = Modifier.clickable {
                            // First clear the query, then close the search bar
                            if (text.value.isNotEmpty()) {
                                text.value = ""
                            } else {
                                isActive.value = false
                            }
                        }
                    )
                }
            }, colors = SearchBarDefaults.colors(
                containerColor = MaterialTheme.colorScheme.background,
                dividerColor = MaterialTheme.colorScheme.onBackground
            )
        ) {

            // The hint fades in and out with showPlaceHolder, which is set lower in this block
            // from the query and the two filtered lists.
            AnimatedVisibility(
                visible = showPlaceHolder.value,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {

                Text(text = "Search match name, tournament name", fontSize = 11.ssp)
            }

            // contains with ignoreCase true matches "IND" against "India"; an empty query matches
            // every match, since every string contains "". A null appTournament throws here, even
            // when a team name already matched.
            var matchData = homeViewModel!!.observableMatchList.filter { match ->
                match.team1Name().contains(text.value, true)
                        || match.team2Name().contains(text.value, true)
                        || match.appTournament!!.contains(text.value, true)


            }

            // Same rule for games: both name and providerName must be non-null for every game, or
            // the filter throws.
            var gameData = homeViewModel!!.allgameList.filter { games ->
                games.name!!.contains(text.value, true)
                        || games.providerName!!.contains(text.value, true)


            }

            // The hint shows when the query is empty or when both lists come back empty, e.g.
            // "xyz" with no hits; it hides only when at least one row matched.
            if (text.value.isEmpty()) {
                showPlaceHolder.value = true

            } else if (matchData.isEmpty() && gameData.isEmpty()) {
                showPlaceHolder.value = true

            } else {
                showPlaceHolder.value = false
            }

            // Rows show only for a non-empty query, so the full lists that an empty query yields
            // are never drawn.
            AnimatedVisibility(
                visible = text.value.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                LazyColumn() {

                    // Match rows come first and game rows follow; the index passed to each row
                    // selects from the filtered list, and the null key means rows are tracked by
                    // position.
                    items(matchData.size, null, ContentTypeLookup({ null }, matchData)) {
                        ItemSearchMatch(
                            matchData[it]
                        )
                    }

                    items(gameData.size, null, LazyItemsContentTypeAt({ null }, gameData)) {
                        ItemSearchGame(
                            gameData[it]
                        )
                    }
                }

            }
        }

    }


}


/**
 * One tappable card per match, showing tournament, match name and a date line derived from
 * appDate.
 */
@Composable
fun ItemSearchMatch(item: ActiveMatch) {


    // Both the day label and the time are read from item.appDate with the same format string from
    // R.string.from_match_date, then joined below as "label, time".
    var dateLable = DataUtils.getTodayTomorrowDate(
        context!!,
        item.appDate,
        context!!.getString(R.string.from_match_date)
    )
    var time = DataUtils.getTime(context!!, item.appDate, context!!.getString(R.string.from_match_date))


    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 6.sdp, top = 2.sdp, end = 6.sdp, bottom = 4.sdp)
            .clickable {


                // Every appViewModel value is set before navigate("market") is called: marketId is
                // cleared to null, and initSet runs before the match id and tournament name are
                // assigned.
                activity!!.appViewModel.isSuperOver = item.isSuperOver
                activity!!.appViewModel.marketId = null
                activity!!.appViewModel.initSet()
                activity!!.appViewModel.setMatchId(item.appMatchID.toString())
                activity!!.appViewModel.tournamentName = item.appTournament
                activity!!.navController.navigate("market")
                // The overlay is hidden only after navigation has been requested.
                activity!!.isSearchVisible.value = false


            },

        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null appTournament or appMatch throws when the card is drawn.
                Text(
                    text = item.appTournament!!,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.ssp
                )
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Text(
                    text = item.appMatch!!,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 12.ssp
                )
            }

            Spacer(modifier = Modifier.size(4.sdp))


            // The comma between the day label and the time is always present, even if either part
            // is empty.
            Text(
                text =
                "$dateLable, $time",
                color = Color.Gray,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Normal,
                lineHeight = 12.ssp
            )
        }

    }

}

/**
 * One tappable card per game, showing its name, the fixed label "Casino" and its provider.
 */
@Composable
fun ItemSearchGame(item: ExchGames) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 6.sdp, top = 2.sdp, end = 6.sdp, bottom = 4.sdp)
            .clickable {

                // The overlay is hidden before callAPICasinoToken runs, within the same tap.
                activity!!.isSearchVisible.value = false
                activity!!.callAPICasinoToken(item)

            },

        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.name!!,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 12.ssp
                )
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Text(
                    text = "Casino",
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.ssp
                )
            }

            Spacer(modifier = Modifier.size(4.sdp))


            // Leading and trailing whitespace is trimmed from the provider name for display only;
            // the filter above matches against the untrimmed value.
            Text(
                text = "${item.providerName!!.trim()}",
                color = Color.Gray,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Normal,
                lineHeight = 11.ssp
            )
        }

    }

}
