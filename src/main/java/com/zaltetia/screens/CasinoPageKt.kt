/*
 * Loads the casino game list and draws several rows of the casino screen. initData either reuses
 * the games already held in homeViewModel.allgameList or starts a chain of calls: fetch
 * favourites, then fetch the casino menu. From the menu it keeps only entries that are active,
 * allowed by the user's permission JSON and not excluded by type, and it marks the favourites.
 * refreshList then gets the games that match selectedProvider and selectedGame, and
 * filterUpperTabs narrows them by the selected main tab into allgameList, filling allList only
 * when it is empty. The composables build short rows of trending, popular and provider artwork
 * from these shared lists.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.FavouriteGameResponse
import com.zaltetia.data.response.CasinoConfigResponse
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

fun initData(
) {
    // The loader is shown first. The cached branch hides it at the end, while the network branch
    // leaves that to handleCasinoMenuResponse or to the error handlers.
    showCasinoLoader(true)
    // An empty cache triggers the full favourites-then-menu fetch. Otherwise the cached games are
    // only filtered again.
    if (homeViewModel!!.allgameList.isEmpty()) {
        callAPIFavouriteCasinoMenus()
    } else {
        // selectedProviderName works as a one-shot request: a pending "A" selects provider A here
        // and is then cleared, so the next call falls back to "ALL PROVIDER".
        selectedProvider.value = if (selectedProviderName.length > 0) selectedProviderName else "ALL PROVIDER"
        selectedGame.value = "ALL GAME"
        selectedProviderName = ""
        refreshList()
        showCasinoLoader(false)
    }
}

fun callAPIFavouriteCasinoMenus() {
    showCasinoLoader(true)
    // Failures are logged and passed to CasinoFavouriteErrorHandler on the UI thread. If activity
    // is null, the handler is not run.
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        Log.d("issueerror", exception.message.toString())
        activity?.runOnUiThread(CasinoFavouriteErrorHandler(exception))
    }

    // Each call builds its own scope with a new Job, so nothing shown here cancels the request
    // once started.
    CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
        // appUrl and keyAuthToken are force-unwrapped. A null value throws inside the coroutine
        // and reaches the handler above.
        val response = homeViewModel!!.getFavouriteGames(
            preferanceManager?.appUrl!!,
            preferanceManager?.keyAuthToken!!
        )
        // The scope already runs on Dispatchers.Main, so the response is handled on the main
        // thread, where the shared state below is written.
        withContext(Dispatchers.Main) {
            handleCasinoFavGameResponse(response)
        }
    }
}

private fun handleCasinoFavGameResponse(response: FavouriteGameResponse) {
    try {
        // A null isSuccess throws and is caught below, which hides the loader without fetching the
        // menu.
        if (response.isSuccess!!) {
            val result = response.result!!
            val list = mutableListOf<Int>()
            for (index in 0 until result.size) {
                // An entry without a game ID is skipped.
                result[index].appAngularCasinoGameID?.let { list.add(it) }
            }
            callAPICasinoMenu(list)
        } else {
            // A failed favourites response still loads the menu, just with no games marked as
            // favourite.
            callAPICasinoMenu(mutableListOf())
        }
    } catch (e: Exception) {
        // A failure here ends the chain, and only the loader is hidden.
        e.printStackTrace()
        showCasinoLoader(false)
    }
}

private fun callAPICasinoMenu(favList: MutableList<Int>) {
    // When reached from the favourites step, the loader is already visible.
    showCasinoLoader(true)
    val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            Log.d("issueerror", exception.message.toString())
            activity?.runOnUiThread(CasinoMenusErrorHandler(exception))
    }

    // Same pattern as the favourites call, with CasinoMenusErrorHandler receiving failures.
    CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
        val response = homeViewModel!!.getCasinoMenuResponse(
            preferanceManager?.appUrl!!,
            preferanceManager?.keyAuthToken!!
        )
        withContext(Dispatchers.Main) {
            handleCasinoMenuResponse(response, favList)
        }
    }
}

private fun handleCasinoMenuResponse(casinoMenuResponse: CasinoConfigResponse?, favList: MutableList<Int>) {
        if(casinoMenuResponse!=null){
            try {
                // allList is rebuilt from this response, but homeViewModel.allgameList is only
                // appended to. initData reaches this path only when that list is empty.
                allList.clear()
                val list = casinoMenuResponse.getResults().getCasinoMenus()
                // permission is a JSON string whose keys are apiParamName values mapped to
                // booleans.
                val permission = CommonApp.instance!!.appViewModel!!.permission
                val tpGamesPermission =
                    CommonApp.instance!!.appViewModel!!.userDetails?.getTpGamesPermission()
                Log.d("issueerror", permission.toString())
                // Without a permission string, nothing is added and the selections are not reset;
                // only the loader is hidden.
                if (permission != null) {
                    val siteUrl: String? =
                        CommonApp.instance!!.appViewModel!!.userDetails?.appWebsiteUrl
                    val permissionJson = JSONObject(permission)
                    var newLogo: Boolean?
                    for (casinoMenu in list!!) {

                        // An entry is kept only if it is active, its apiParamName key exists and
                        // is true, and its appTpGameRefType is not in tpGamesPermission. With
                        // {"slots":true,"live":false}, a "live" entry is skipped, and so is one
                        // whose key is missing. A null isActive throws and is caught below.
                        if (casinoMenu?.isActive!!) {
                            if (permissionJson.has(casinoMenu.apiParamName)) {
                                val per =
                                    permissionJson.getBoolean(casinoMenu.apiParamName)
                                if (per) {
                                    // A null tpGamesPermission throws here. The catch hides the
                                    // loader, and the lists keep whatever was added before the
                                    // failure.
                                    if (!tpGamesPermission!!.contains(casinoMenu.appTpGameRefType)) {
                                        // Relative icon paths are prefixed with the site URL
                                        newLogo = casinoMenu.icon?.trim { it <= ' ' }
                                            ?.startsWith("http")

                                        // An icon not starting with "http" is treated as relative,
                                        // so "icons/a.png" becomes siteUrl + "icons/a.png". A null
                                        // icon is left as it is.
                                        casinoMenu.icon = if (newLogo != false) casinoMenu.icon else siteUrl + casinoMenu.icon
                                        // favList holds the game IDs from the favourites call. A
                                        // match sets the entry's isFav flag before it is stored.
                                        if (favList.contains(casinoMenu.angularCasinoGameId))
                                            casinoMenu.isFav.value = true
                                        homeViewModel!!.allgameList.add(casinoMenu)
                                        allList.add(casinoMenu)
                                    }
                                }
                            }
                        }
                    }
                    // After a fresh load the filters reset to all providers and all games. Only
                    // the cached path in initData can restore a pending provider.
                    selectedProvider.value = "ALL PROVIDER"
                    selectedGame.value = "ALL GAME"
                    refreshList()

                    showCasinoLoader(false)
                } else {
                    showCasinoLoader(false)
                }
            } catch (e: Exception) {
                // Both branches only log and hide the loader, so the screen is left with whatever
                // lists were built.
                try {
                    e.printStackTrace()
                    e.printStackTrace()
                    Log.d("issueerror", Unit.toString())
                    showCasinoLoader(false)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    showCasinoLoader(false)
                    e1.printStackTrace()
                    Log.d("issueerror", Unit.toString())
                }
            }
        } else {
            showCasinoLoader(false)
        }

}

/**
 * The single writer of casinoloaderVisible used by every loading step above.
 */
fun showCasinoLoader(status: Boolean) {
    casinoloaderVisible.value = status
}

fun refreshList() {
    // The filters come from selectedProvider and selectedGame; "ALL PROVIDER" and "ALL GAME" are
    // the values set on reset.
    val list =
        homeViewModel!!.getExchGamesByProviderName(selectedProvider.value, selectedGame.value)

    filterUpperTabs(list)
}

fun filterUpperTabs(gamesList: List<ExchGames>) {
    val newList = mutableListOf<ExchGames>()
    gamesList.forEach {
        // Tab 2 keeps new games, tab 3 popular ones, tab 4 categoryID 1 and tab 5 categoryID 4;
        // any other tab keeps everything. For example, tab 3 with 10 games of which 4 are popular
        // leaves 4 in allgameList.
        when {
            (selectedMainTabIndex.value == 2) -> {
                if (it.isNewGame)
                    newList.add(it)
            }
            (selectedMainTabIndex.value == 3) -> {
                if (it.isPopular)
                    newList.add(it)
            }
            (selectedMainTabIndex.value == 4) -> {
                if (it.categoryID == 1)
                    newList.add(it)
            }
            (selectedMainTabIndex.value == 5) -> {
                if (it.categoryID == 4)
                    newList.add(it)
            }
            else -> {
                newList.add(it)
            }
        }
    }
    Log.d("refresh list : Done ", " " + newList.size)
    allgameList.value = newList
    // allList is filled only when it is empty, so later tab or provider changes do not replace it.
    // After a menu load it already holds every permitted game.
    if (allList.isEmpty()) {
        allList.clear()
        allList.addAll(newList)
    }
}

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

    // visibleState starts hidden with a target of visible, so the enter transition plays once on
    // first composition. Because it is remembered, later recompositions do not replay it.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = enter,
        exit = exit
    ) {

        // The content lambda receives the receiver value itself.
        content(this@AnimationBox)
    }
}

@Composable
fun TrendingGamesUi() {
    // Rebuilt from trendingGameList on every composition, with each shown game copied under a
    // numbered icon.
    var trendingGameLists = ArrayList<ExchGames>()
    // At most six trending games are shown, each with its own numbered icon
    var limit = if(trendingGameList.size>=6){
        6
    }else{
        trendingGameList.size
    }
    // count numbers the icons in list order. With 10 games, the first six get trending-game1 to
    // trending-game6 and the rest are passed over. With 4 games, the limit is 4.
    var count = 1
    for(games in trendingGameList){
        if(count<=limit){
            trendingGameLists.add(games.copy(icon = "https://games.example/assets/images/trending/trending-game${count}.png"))
            count +=1
        }
    }
    // An empty list draws nothing, not even the heading.
    if (trendingGameLists.isNotEmpty()) {
        Box(
            modifier = Modifier
                .padding(8.sdp)
                .background(color = Color(0xFFF3C110), shape = RoundedCornerShape(8.sdp))
                .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(8.sdp)),
            contentAlignment = Alignment.TopStart
        ) {
            LazyRow() {
                item { TrendingHeadingUi() }
                // A null key means items are keyed by position. The content type and item content
                // both come from helpers given the same list.
                items(trendingGameLists.size, null, TrendingGamesContentType(TrendingGamesNoContentType, trendingGameLists)){
                    TrendingGamesItemContent(trendingGameLists)(this, it)
                }
            }
        }
    }
}

// Heading at the start of the trending row.
@Composable
fun TrendingHeadingUi() {
    Text(
        text = "Trending Games",
        modifier = Modifier.padding(start = 8.sdp, top = 8.sdp, end = 4.sdp),
        color = Color.Black,
        fontSize = 14.ssp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun MostlyPlayedGamesUi() {

    val playedGamesList = mutableListOf<ExchGames>()
    var limit = 1

    // Reads allList rather than the tab-filtered allgameList, so this row follows the last full
    // load, or the first filtered list that filled allList.
    val popular = allList.filter {
        it.isPopular
    }

    // At most 9 popular games are shown
    val popularSize = popular.size
    // For example, 12 popular games give a limit of 9 and 5 give 5. With none, the section is not
    // drawn.
    if( popularSize < 9 ) {
        limit = popularSize
    } else {
        limit = 9
    }

    var index = 1

    // Each shown game gets a numbered artwork icon
    popular.map {
        if( index <= limit ) {
            // The copy gets numbered artwork, so the first popular game shows played-game1.
            val copy = it.copy()
            copy.icon = "https://beta.casino-site.example/assets/images/played-game${index}.png"
            playedGamesList.add(copy)
            index++

        }
    }

    // Heading and row appear only when at least one popular game was found.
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
                // One item per copied game, keyed by position, drawn by MostlyPlayedGamesItem from
                // the same list.
                items(playedGamesList.size, null, MostlyPlayedItemContentType(MostlyPlayedNoContentType, playedGamesList)) { index ->
                    MostlyPlayedGamesItem(playedGamesList)(this, index)
                }
            }
        }

    }

}

@Composable
fun TopProvidersUi() {

    // The provider logos are a fixed list of eight URLs, shown in this order after the heading.
    val topProviderList = mutableListOf<String>()

    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/supernowa.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/powergames.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/ezugi.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/rtg-slot.webp?v=8")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/evolution.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/qtech.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/evoplay.webp")
    topProviderList.add("https://cdn.media-host.example/content/casinoimg/mainsite/spribe.webp")

    if ( topProviderList.size > 0 ) {

        // The fixed height bounds the row, and the logos are centred vertically inside it.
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
                item {
                    Text(
                        text = "Top Providers: ",
                        modifier = Modifier.padding(start = 8.sdp, top = 2.sdp),
                        color = Color.Black,
                        fontSize = 12.ssp
                    )
                }
                // One item per logo URL, keyed by position, with the content type and content both
                // built from the same list.
                items(topProviderList.size, null, TopProvidersContentTypeLookup(TopProvidersNullLookup, topProviderList)) { index ->
                    TopProvidersItemContent(topProviderList)(this, index)
                }
            }
        }
    }

}
