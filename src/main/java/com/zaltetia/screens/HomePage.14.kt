package com.zaltetia.screens

import android.util.Log
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.Banner
import com.zaltetia.data.response.CasinoConfigResponse
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.viewmodel.HomeViewModel
import org.json.JSONObject

private var activity: HomeActivity2? = null
lateinit var bannerList: MutableState<List<Banner>>
private var homeViewModel: HomeViewModel? = null
var preferanceManager: PreferanceManager? = null
private var matchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
private var upmatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
private var popularGameList: SnapshotStateList<ExchGames> = mutableStateListOf()

// Filters the casino menu by the user's permissions, fixes relative icon urls,
// marks favourites and fills the all/popular game lists.
private fun handleCasinoMenuResponse(casinoMenuResponse: CasinoConfigResponse?, favList: List<Int>) {
    if (casinoMenuResponse != null) {
        try {
            val list = casinoMenuResponse.results?.casinoMenus
            val permission = CommonApp.instance!!.appViewModel!!.permission
            val tpGamesPermission = CommonApp.instance!!.appViewModel!!.userDetails?.tpGamesPermission
            Log.d("issueerror", permission.toString())
            // With no permission JSON, nothing is cleared or filled and the lists keep their
            // previous contents.
            if (permission != null) {
                val baseUrl = CommonApp.instance!!.appViewModel!!.userDetails?.appWebsiteUrl
                val jsonObject = JSONObject(permission)
                // Cleared before the loop so that a repeated response does not add duplicates to
                // the popular list.
                popularGameList.clear()
                for (games in list!!) {
                    // Aviator and Sportbook are taken before the permission check, so they are set
                    // even when the user may not see them in the lists.
                    if (games.appProviderID == 22 && games.name == "Aviator") {
                        activity!!.aviatorGame = games
                    }
                    if (games.providerName.equals("Sportbook") && games.name.equals("Sportbook")) {
                        activity!!.sportsBookGame.value = games
                    }
                    // A game is listed only when it is active and its apiParamName maps to true. A
                    // non-boolean value makes getBoolean throw, and the catch below stops the rest
                    // of the loop.
                    if (games.isActive() && jsonObject.has(games.apiParamName) &&
                        jsonObject.getBoolean(games.apiParamName)
                    ) {
                        // A game whose appTpGameRefType appears in tpGamesPermission is left out.
                        if (!tpGamesPermission!!.contains(games.appTpGameRefType)) {
                            games.icon =
                                if (games.icon?.trim()?.startsWith("http")!!) {
                                    games.icon
                                } else {
                                    baseUrl + games.icon
                                }

                            if (favList.contains(games.angularCasinoGameId)) {
                                games.isFav.value = true
                            }

                            homeViewModel!!.allgameList.add(games)
                            if (games.isPopular()) {
                                popularGameList.add(games)
                            }
                        }
                    }
                }
                // Saved only after the loop, so the stored list matches this response.
                preferenceManager.setList("popularGameList", popularGameList)
                getTrendingGames(homeViewModel!!.allgameList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("issueerror", e.printStackTrace().toString())
        }
    }
}

@Composable
fun SportsPageInitialization() {
    // Runs once when the page enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        getMatches(false)
    }
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        AnimatedContent(loaderVisible.value) { isLoading ->
            if (isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                SportsPageContent()
            }
        }
    }
}

@Composable
fun SportsPageContent() {
    val normalizedVelocity by remember {
        derivedStateOf { velocityTrackingFlingBehavior.velocity }
    }
    val lazyListState = rememberLazyListState()
    LaunchedEffect(Unit) {
        bannerList.value = preferanceManager!!.getGameBannerList("games_banner")!!
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Shown only when both lists are empty. The LazyColumn is drawn on top of it but has no
        // rows.
        AnimatedVisibility(
            visible = upmatchList.isEmpty() && matchList.isEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "No matches available")
            }
        }
        LazyColumn(
            state = lazyListState,
            flingBehavior = velocityTrackingFlingBehavior
        ) {
            // Rows from matchList come first, then rows from upmatchList.
            items(matchList) { match ->
                MatchItem(match)
            }
            items(upmatchList) { match ->
                MatchItem(match)
            }
        }
    }
}
