/*
 * Builds the scrolling landing screen as one LazyColumn item that stacks the following sections
 * from top to bottom: the tab and pager sections shown only for appId 21, a banner, two rows of
 * promotional image cards, header tiles, an overlapping row of in-play matches with up to five
 * match rows below it, and three horizontal game rows. Taps are handled in place. Most of them
 * first record the selected sport or game id in the session, clearing state when that id changes.
 * They then navigate inside the app, launch a URL, or start another activity with the target
 * passed in intent extras. The game lists are snapshot lists, so when their owner changes them the
 * rows that read them recompose.
 */
package com.zaltetia.screens

import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.GameItem

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The annotation means lint rejects calls from code that may run below API level 24 unless the
 * call is guarded. The list parameters are SnapshotStateLists, so when the caller adds or removes
 * entries, the rows that iterate them recompose.
 */
@RequiresApi(Build.VERSION_CODES.N)
@Composable
@Preview(showBackground = true)
fun LandingPageContent(
    paddingValues: PaddingValues,
    scrollState: LazyListState = rememberLazyListState(),
    scrollState1: LazyListState = rememberLazyListState(),
    data1: SnapshotStateList<GameItem>,
    data2: SnapshotStateList<GameItem>,
    indianCasinoList: SnapshotStateList<GameItem>,
    topGamesList: SnapshotStateList<GameItem>,
    liveCasinoList: SnapshotStateList<GameItem>,
    matchDataList: MutableState<List<MatchInfo>>? = null,
    pagerState: MutableState<PagerState>,
    scrollHandler: (MutableState<PagerState>) -> Unit,
) {
    // Used only by the Instant tab. Its launch switches to Dispatchers.Main because navigation has
    // to run on the main thread.
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    // Rebinds each list parameter under the same name with the read-only List type. The name still
    // points to the same snapshot list, so reads below are still tracked for recomposition.
    var data1: List<GameItem> = data1
    var data2: List<GameItem> = data2

    var topGamesList: List<GameItem> = topGamesList
    var indianCasinoList: List<GameItem> = indianCasinoList
    var liveCasinoList: List<GameItem> = liveCasinoList

    // Every section sits inside a single item of this column. The column therefore scrolls them as
    // one block and composes all sections together rather than lazily one by one.
    // animateContentSize eases height changes over 300 ms.
    LazyColumn(
        state = scrollState,
        modifier = Modifier
            .padding(paddingValues)
            .animateContentSize(
                animationSpec = tween(300)
            ), contentPadding = PaddingValues(
            bottom = 5.sdp, top = 2.sdp
        )
    ) {



        // The single item that holds the whole page. Its order of calls is the on-screen order.
        item {





            // The top tab card appears only when the activity and its appViewModel are both
            // present and appId equals 21. Otherwise nothing is drawn here and the banner comes
            // first.
            activity?.let {
                activity?.appViewModel?.let {
                    if (it.appId == 21)
                    Card(
                        modifier =
                            Modifier.fillMaxWidth().padding(horizontal = 2.sdp, vertical = 8.sdp)
                                , shape = RoundedCornerShape(4.sdp),

                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
                    ) {

                        // Drawn inside a full-width card with 4 sdp rounded corners on the theme
                        // background.
                        SetUpViewPagerTabsTop()
                    }

                }
            }

            SetUpBanner()


            // An 8 sdp gap between the banner and whatever follows it.
            Spacer(modifier = Modifier.size(8.sdp))

            activity?.let {
                activity?.appViewModel?.let {

                    // Uses the same appId 21 gate as the top card. It adds the Instant/Popular tab
                    // strip and an 8 sdp spacer beneath it.
                    if (it.appId == 21){

                        // Only Instant reacts to a tap. It navigates to the Crash route with
                        // options from navOptionsBuilder, and navController being null skips the
                        // navigation. A tap on Popular runs nothing.
                        var tabTopClick: (ContainerTopGame) -> Unit = { item ->
                            if (item == ContainerTopGame.Instant) {
                                scope.launch(Dispatchers.Main) {
                                    navController?.navigate(
                                        NavigationItem.Crash.route,
                                        navOptions = navOptionsBuilder()

                                    )
                                }
                            }
                        }

                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()) {

                            // A fixed two-entry list. Its order sets the display order, so Instant
                            // is drawn first.
                            val topItems = mutableStateListOf(ContainerTopGame.Instant, ContainerTopGame.Popular)

                            items(topItems) {




                                // Each tab has a required height of 24 sdp and starts 8 sdp after
                                // the previous one. Instant is tinted with the theme primary color
                                // and Popular with gray, both at 50% alpha.
                                Card(
                                    modifier =
                                       Modifier.requiredHeight(24.sdp)
                                            .padding(start = 8.sdp)
                                            .clickable {
                                                tabTopClick(it)
                                            }, colors = CardDefaults.cardColors(
                                        containerColor = (if (it == ContainerTopGame.Instant) MaterialTheme.colorScheme.primary else Color.Gray).copy(
                                            alpha = 0.5f,
                                        )
                                    ), shape = RoundedCornerShape(12)
                                ) {

                                    // Centers the label both ways inside the fixed-height tab.
                                    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

                                        // The label is the enum constant's own name, for example
                                        // Instant. Up to two lines are allowed at a 16 ssp line
                                        // height.
                                        Text(
                                            text = it.name,
                                            color = Color.White,
                                            fontSize = 16.ssp,
                                            lineHeight = 16.ssp,
                                            maxLines = 2,
                                            textAlign = TextAlign.Center,
                                            fontWeight = FontWeight.Bold,
                                            modifier = Modifier.padding(8.sdp),
                                            fontFamily = interBoldFont
                                        )

                                    }

                                }



                            }
                        }



                        Spacer(modifier = Modifier.size(8.sdp))
                    }
                }
            }


            // The first promotional row. Each card is 320 sdp wide with a required height of 200
            // sdp, so it scrolls sideways on narrow screens.
            LazyRow(
                Modifier.fillMaxWidth(),
                userScrollEnabled = true,

                ) {


                // Shows only the first three items of data1. take(3) returns fewer when the list
                // is shorter, and an empty list leaves the row blank. All elevations except the
                // default are 0, so the card flattens while pressed or dragged.
                items(data1.take(3)) { it ->
                    Card(
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = 4.sdp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                            draggedElevation = 0.dp,
                            disabledElevation = 0.dp

                        ),
                        modifier = Modifier
                            .padding(horizontal = 2.sdp, vertical = 8.sdp)
                            .then(
                                Modifier.requiredHeight(
                                    200.sdp

                                )
                            )
                            .width(320.sdp),
                        shape = RoundedCornerShape(6.sdp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
                    ) {


                        // Tapping the image passes that item's url to launchAppUrl. The aspect
                        // ratio 5 makes the image five times as wide as it is tall.
                        com.zaltetia.common.ItemImage(
                            imageUrl = it.imageUrl,
                            aspectRatio = 5f,
                            borderReq = false,
                            borderType = Color.Unspecified,
                            onItemClick = {
                                launchAppUrl(it.url)
                            }, topElevation = 8.sdp
                        )
                    }
                }


            }

            // The second promotional row uses the same card layout.
            LazyRow(modifier = Modifier
                .fillMaxWidth()) {

                // Unlike the row above, every item of data2 is rendered. For example, ten entries
                // give ten cards.
                items(data2) {  it ->
                    Card(
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = 4.sdp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                            draggedElevation = 0.dp,
                            disabledElevation = 0.dp

                        ),
                        modifier = Modifier
                            .padding(horizontal = 2.sdp, vertical = 8.sdp)
                            .then(
                                Modifier.requiredHeight(
                                    200.sdp

                                )
                            )
                            .width(320.sdp),
                        shape = RoundedCornerShape(6.sdp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
                    ) {


                        com.zaltetia.common.ItemImage(
                            imageUrl = it.imageUrl,
                            aspectRatio = 5f,
                            borderReq = false,
                            borderType = Color.Unspecified,
                            onItemClick = {
                                         launchAppUrl(it.url)
                            }, topElevation = 8.sdp
                        )
                    }
                }

            }


            // A 4 sdp gap before the first header tile.
            Spacer(modifier = Modifier.size(4.sdp))

            // A full-width header card that frames a 160 by 60 sdp tile.
            Card(
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.sdp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.sdp, vertical = 4.sdp),
                shape = RoundedCornerShape(6.sdp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.background
                )

            ) {

                TopSpaceItems(
                    color = Color.Gray,
                    modifier = Modifier
                        .padding(0.sdp)
                        .width(160.sdp)
                        .height(60.sdp),
                    backgroundColor = backgroundColor
                ) {
                    // Requests the vendor URL. On success the callback value is passed to
                    // navigateTo. On error, a background coroutine waits 100 ms and then shows an
                    // Error dialog with the view model's errorMsg. coroutineCancel runs right
                    // after that launch is scheduled.
                    common.getAppVendorUrl("", onclick = {
                        navigateTo(it)
                    }, onError = {

                            CoroutineScope(Dispatchers.Default).launch {

                                delay(100)
                                // The dialog is requested only if appViewModel is non-null once
                                // the 100 ms delay ends.
                                activity?.appViewModel?.let {
                                    common.getErrorDialog(
                                        title = "Error",
                                        desc = it.errorMsg,
                                    )
                                }

                            }
                            coroutineCancel()


                        coroutineCancel()
                    })


                }
            }

            Spacer(modifier = Modifier.size(4.sdp))




            // Click handler shared by every in-play match card. It receives the match and the
            // route to open. When the session's stored SPORT_ID differs from the match's
            // eventType, the handler clears state and stores the new eventType before choosing
            // where to go.
            var tabOnClick: (ActiveMatch, String) -> Unit = { match, to ->

                if (common.getSessionValue(SPORT_ID) != match.eventType) {
                    common.onClear(false)
                    common.saveSession(SPORT_ID, match.eventType)
                }
                if (match.home?.isNotEmpty() == true) {
                    // Stores the match's roomId in matchName before navigation.
                    matchName = match.roomId
                    // The parent route comes from the first nav item whose route equals to. first
                    // throws NoSuchElementException when no item matches. The !! operators throw
                    // when navItemList, or that item's parent, is null.
                    navigateTo(
                        to = to,
                        route2 = navItemList?.first { it.route == to }!!.parent!!,
                    )
                } else {

                    // A match whose home is null or empty opens HomeActivity2 instead, with the
                    // Home route under the loadGame extra. context must be non-null here, or !!
                    // throws.
                    val intent =
                        Intent(context, HomeActivity2::class.java)
                    intent.putExtra(loadGame, NavigationItem.Home.route)

                    context!!.startActivity(intent)
                }
            }

            // The negative spacing of -18 dp pulls each card 18 dp over its neighbour, so the
            // match cards overlap like a fanned stack.
            LazyRow(
                Modifier.fillMaxWidth(),
                userScrollEnabled = true,
                horizontalArrangement = Arrangement.spacedBy((-18).dp)
            ) {

                // Keeps only matches flagged isAppInPlay. An empty result leaves this row with no
                // cards.
                val items = matchList.filter { it.isAppInPlay }

                // Each card fills half the row's width. zIndex equals the card's position, so a
                // later card draws over an earlier one: the card at index 2 covers the card at
                // index 1. indexOf returns the first equal element, so two equal matches share a
                // zIndex.
                items(items) { match ->


                    Card(
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = (11.sdp),
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                            draggedElevation = 0.dp,
                            disabledElevation = 0.dp

                        ),
                        modifier = Modifier
                            .padding(horizontal = 0.sdp, vertical = 14.sdp)
                            .then(
                                Modifier.fillParentMaxWidth(0.50f).zIndex(items.indexOf(match).toFloat())
                            )
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(8.sdp),
                        colors = CardDefaults.cardColors(containerColor = Color.Gray)

                    ) {
                        // Forwards the route chosen inside the match item to tabOnClick together
                        // with this match.
                        AddMatchList(
                            match, common, onItemClick = {
                                tabOnClick(match, it.route)
                            }
                        )
                    }

                }

            }

            // Recomputes the same in-play filter and lists at most the first five matches
            // vertically. For example, eight in-play matches give eight cards in the row above but
            // five entries here.
            matchList.filter { it.isAppInPlay }.take(5).forEach { match ->
                ItemLandingMatch(match)
            }

            // A 4 sdp gap before the second header tile.
            Spacer(modifier = Modifier.size(4.sdp))

            Card(
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.sdp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.sdp, vertical = 4.sdp),
                shape = RoundedCornerShape(6.sdp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.background,
                )

            ) {
                // The header tile above the top games row.
                TopSpaceItems(
                    color = Color.Gray,
                    modifier = Modifier
                        .padding(0.sdp)
                        .width(160.sdp)
                        .height(60.sdp),
                    backgroundColor = backgroundColor
                ) {

                    // Resets the stored SPORT_ID to 0, clearing state first, whenever the stored
                    // value is not "0". The tapped value is then launched as a URL.
                    if (common.getSessionValue(SPORT_ID) != "0") {
                        common.onClear(false)
                        common.saveSession(SPORT_ID, 0)
                    }
                    launchAppUrl(it)

                }

            }

            Spacer(modifier = Modifier.size(4.sdp))

            // The top games row. Each card takes 20% of the row's width, so about five cards are
            // visible at once.
            LazyRow(
                Modifier.fillMaxWidth().padding(horizontal = 4.sdp),

            ) {


                // Every entry of topGamesList gets a card.
                items(topGamesList) {

                    Card(
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = 4.sdp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                            draggedElevation = 0.dp,
                            disabledElevation = 0.dp

                        ),
                        modifier = Modifier
                            .padding(horizontal = 4.sdp, vertical = 0.sdp)
                            .then(
                                Modifier.fillParentMaxWidth(0.20f)
                            )
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(8.sdp),
                        colors = CardDefaults.cardColors(containerColor = backgroundColor)

                    ) {
                        // The card body is drawn only when the activity has an appLogo. Without
                        // one, each card stays empty at the same width.
                        activity?.appLogo?.let { it1 ->
                            GamesItem(
                                it, false,
                                gameImage = it1, onItemClick = {
                                    if (it.gameUrl.isNotEmpty()) {
                                        // Items with an empty gameUrl ignore taps. Otherwise
                                        // SPORT_ID is replaced by the game id only when the two
                                        // differ, so repeated taps on the same game skip onClear.
                                        if (common.getSessionValue(SPORT_ID) != it.gameId) {
                                            common.onClear(false)
                                            common.saveSession(SPORT_ID, it.gameId)
                                        }
                                        // Both calls only ask the runtime to run garbage
                                        // collection, and the JVM is free to ignore the request.
                                        System.gc()
                                        Runtime.getRuntime().gc()

                                        // Top games open through launchAppUrl, unlike the two rows
                                        // below, which start WebViewActivity.
                                        launchAppUrl(it.gameUrl)
                                    }
                                })
                        }
                    }

                }



            }
            // A 4 sdp gap before the third header tile.
            Spacer(modifier = Modifier.size(4.sdp))

            Card(
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.sdp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.sdp, vertical = 4.sdp),
                shape = RoundedCornerShape(6.sdp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.background,
                )

            ) {
                // The header tile above the Indian casino row. Its tap does the same SPORT_ID
                // reset to 0 as the earlier tile.
                TopSpaceItems(
                    color = Color.Gray,
                    modifier = Modifier
                        .padding(0.sdp)
                        .width(160.sdp)
                        .height(60.sdp),
                    backgroundColor = backgroundColor
                ) {
                    if (common.getSessionValue(SPORT_ID) != "0") {
                        common.onClear(false)
                        common.saveSession(SPORT_ID, 0)
                    }

                    launchAppUrl(it)

                }

            }

            Spacer(modifier = Modifier.size(4.sdp))

            // The Indian casino row uses the same 20%-wide card layout as the top games row.
            LazyRow(

                Modifier.fillMaxWidth().padding(horizontal = 4.sdp),
            ) {


                // Every entry of indianCasinoList gets a card.
                items(indianCasinoList) {

                    Card(
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = 4.sdp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                            draggedElevation = 0.dp,
                            disabledElevation = 0.dp

                        ),
                        modifier = Modifier
                            .padding(horizontal = 4.sdp, vertical = 0.sdp)
                            .then(
                                Modifier.fillParentMaxWidth(0.20f)
                            )
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(8.sdp),
                        colors = CardDefaults.cardColors(containerColor = backgroundColor)

                    ) {
                        // Cards are empty when the activity has no appLogo.
                        activity?.appLogo?.let { it1 ->
                            GamesItem(
                                it, false,
                                gameImage = it1, onItemClick = {
                                    if (it.gameUrl.isNotEmpty()) {
                                        // Same rule as the top games row: the session is cleared
                                        // and re-keyed only when the game id changes.
                                        if (common.getSessionValue(SPORT_ID) != it.gameId) {
                                            common.onClear(false)
                                            common.saveSession(SPORT_ID, it.gameId)
                                        }
                                        // System.gc only requests a collection. After it,
                                        // common.gc runs.
                                        System.gc()
                                        common.gc()

                                        // WEB_LINK and isFullUrl both receive getUrl(gameUrl), and
                                        // WEB_TITLE receives the game name.
                                        val intent = Intent(context, WebViewActivity::class.java)

                                        intent.putExtra(WEB_LINK, getUrl(it.gameUrl!!))
                                        intent.putExtra(WEB_TITLE, it.gameName)
                                        intent.putExtra(isFullUrl, getUrl(it.gameUrl))

                                        // The safe call skips starting the activity when context
                                        // is null, and the tap then does nothing visible.
                                        context?.startActivity(intent)
                                    }
                                })
                        }
                    }

                }



            }

            // A 4 sdp gap before the last header tile.
            Spacer(modifier = Modifier.size(4.sdp))

            Card(
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.sdp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.sdp, vertical = 4.sdp),
                shape = RoundedCornerShape(6.sdp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.background,
                )

            ) {
                // The header tile above the live casino row, with the same reset-then-launch
                // behaviour.
                TopSpaceItems(
                    color = Color.Gray,
                    modifier = Modifier
                        .padding(0.sdp)
                        .width(160.sdp)
                        .height(60.sdp),
                    backgroundColor = backgroundColor
                ) {
                    if (common.getSessionValue(SPORT_ID) != "0") {
                        common.onClear(false)
                        common.saveSession(SPORT_ID, 0)
                    }

                    launchAppUrl(it)

                }

            }

            // A 4 sdp gap before the live casino row.
            Spacer(modifier = Modifier.size(4.sdp))

            LazyRow(
                Modifier.fillMaxWidth().padding(horizontal = 4.sdp),
            ) {


                // Every entry of liveCasinoList gets a card. A tap follows the same
                // WebViewActivity path as the Indian casino row.
                items(liveCasinoList) {

                    Card(
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = 4.sdp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                            draggedElevation = 0.dp,
                            disabledElevation = 0.dp

                        ),
                        modifier = Modifier
                            .padding(horizontal = 4.sdp, vertical = 0.sdp)
                            .then(
                                Modifier.fillParentMaxWidth(0.20f)
                            )
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(8.sdp),
                        colors = CardDefaults.cardColors(containerColor = backgroundColor)

                    ) {
                        // Cards are empty when the activity has no appLogo.
                        activity?.appLogo?.let { it1 ->
                            GamesItem(
                                it, false,
                                gameImage = it1, onItemClick = {

                                    if (it.gameUrl.isNotEmpty()) {
                                        // Only a non-empty gameUrl gets this far. SPORT_ID changes
                                        // only if it differs from the game id.
                                        if (common.getSessionValue(SPORT_ID) != it.gameId) {
                                            common.onClear(false)
                                            common.saveSession(SPORT_ID, it.gameId)
                                        }
                                        // Both calls only request a garbage collection.
                                        System.gc()
                                        Runtime.getRuntime().gc()

                                        // The resolved URL goes under both WEB_LINK and isFullUrl,
                                        // and the game name under WEB_TITLE.
                                        val intent = Intent(context, WebViewActivity::class.java)

                                        intent.putExtra(WEB_LINK, getUrl(it.gameUrl!!))
                                        intent.putExtra(WEB_TITLE, it.gameName)
                                        intent.putExtra(isFullUrl, getUrl(it.gameUrl))

                                        context?.startActivity(intent)
                                    }
                                })
                        }
                    }

                }
            }

            // Adds 10 sdp of trailing room under the last row, on top of the column's 5 sdp bottom
            // content padding.
            Spacer(modifier = Modifier.size(10.sdp))

        }



    }

}
