/*
 * Builds the casino lobby screen in Jetpack Compose. InitCasinoPage puts its remembered states
 * into top-level lateinit properties, starts the loading block once, and switches between a
 * loader, a no-games message and the lobby according to casinoloaderVisible and allgameList. The
 * lobby is one LazyColumn: a banner carousel, a tab row and, on tab 1 only, themed sections, then
 * a three-column grid of allgameList. Each themed section filters the shared allList by provider
 * or game type and draws copies of the matching games, and the type sections cap at nine copies
 * with numbered icon paths. Game cards open a game through activity or click helpers, and the
 * heart toggles favourites behind a lock state.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.ArrayList
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level holders that InitCasinoPage fills with remembered states. Reading any of them before
 * InitCasinoPage has composed throws UninitializedPropertyAccessException, and each new entry of
 * InitCasinoPage into composition swaps in fresh holders that other code then sees.
 */
lateinit var casinoloaderVisible: MutableState<Boolean>
/**
 * Id of the selected upper tab. Only the value 1 adds the themed sections to the lobby.
 */
lateinit var selectedMainTabIndex: MutableState<Int>
/**
 * Games drawn in the lobby grid; the no-games check in InitCasinoPage reads the same list.
 */
lateinit var allgameList: MutableState<List<ExchGames>>
lateinit var selectedProvider: MutableState<String>
lateinit var selectedGame: MutableState<String>

/**
 * Shared source list for the themed sections. It is a snapshot state list and the sections filter
 * it during composition, so any change to it recomposes every section that read it.
 */
var allList = mutableStateListOf<ExchGames>()

@Composable
fun InitCasinoPage() {
    // Starts true, so the loader shows first; the lobby and the no-games view appear only after
    // something sets it to false.
    casinoloaderVisible = remember { mutableStateOf(true) }
    allgameList = remember { mutableStateOf<List<ExchGames>>(ArrayList()) }
    selectedProvider = remember { mutableStateOf("ALl PROVIDER") }
    selectedGame = remember { mutableStateOf("ALL GAME") }
    // The initializer runs only when this composable first enters composition. If isFromLanding is
    // set at that moment, the tab comes from casinoPageTabIndex, otherwise it is tab 1.
    selectedMainTabIndex = remember {
        mutableStateOf(if (isFromLanding) casinoPageTabIndex else 1)
    }
    // Cleared on every composition, so the landing tab choice applies to one entry only. A later
    // visit opens on tab 1 unless isFromLanding is set again before it.
    isFromLanding = false
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so it runs once per entry into composition. The block is launched in the
    // remembered scope, so its job ends when that scope is cancelled as InitCasinoPage leaves
    // composition.
    LaunchedEffect(Unit) {
        scope.launch(block = { with(InitCasinoPageBlock()) { invoke() } })
    }

    // Later children of a Box are drawn over earlier ones, so when both are visible the lobby
    // covers the no-games view.
    Box(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
        // ifEmpty turns an empty filter result into null, so the message shows once loading is
        // over and no game in allgameList has a non-null providerName. For example, a list of two
        // games whose providerName is null still counts as none.
        AnimatedVisibility(
            visible = !casinoloaderVisible.value &&
                (allgameList.value.filter { it.providerName != null }.ifEmpty { null } === null),
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.fillMaxHeight().padding(top = 160.sdp).background(MaterialTheme.colorScheme.background),
            content = lambda1()
        )
        // Shown whenever the loader is hidden, so it is also visible while the no-games view
        // shows.
        AnimatedVisibility(
            visible = !casinoloaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = lambda5()
        )
        // Fades out as soon as casinoloaderVisible turns false, crossfading with the lobby that
        // fades in at the same moment.
        AnimatedVisibility(
            visible = casinoloaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = lambda6()
        )
    }
}

// Shown when loading has ended and no game is listed.
private fun lambda1(): @Composable AnimatedVisibilityScope.() -> Unit = { NoGamesFound() }

// The lobby: banner, the upper tabs (ids as in filterUpperTabs), the sections of the first tab,
// then every game of the selected tab three to a row.
private fun lambda5(): @Composable AnimatedVisibilityScope.() -> Unit = {
    val tabs = listOf(
        BottomMenu(1, "All Games"), BottomMenu(2, "New"), BottomMenu(3, "Popular"),
        BottomMenu(4, "Indian Casino"), BottomMenu(5, "Live Casino")
    )
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The banner and the tab row are the first two list items and stay present whatever tab is
        // selected.
        item { SetUpCasinoBanner() }
        // The row content comes from CasinoPageTabsRowContent, with MainTabClick as the tap
        // handler. The tab list above is rebuilt on every recomposition of this lambda.
        item { LazyRow(content = CasinoPageTabsRowContent(tabs, MainTabClick)) }
        // Each section here hides itself when its filter finds no game, so on tab 1 an empty
        // category leaves no header behind.
        if (selectedMainTabIndex.value == 1) {
            item { TrendingGamesUi() }
            item { MostlyPlayedGamesUi() }
            item { TopProvidersUi() }
            item { IndianGamesUi() }
            item { BlackJackUi() }
            item { SlotGameUi() }
            item { BaccaratGameUi() }
            item { RouletteGameUi() }
        }
        // chunked(3) splits the list into rows, so 7 games give rows of 3, 3 and 1. Each row is
        // one lazy item, so the grid scrolls within the same LazyColumn as the sections above it.
        items(allgameList.value.chunked(3)) { row ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.sdp)) {
                row.forEach { game -> Box(modifier = Modifier.weight(1f)) { GameItem(game) } }
                // Short rows are padded with weighted spacers so each card keeps a third of the
                // width. The last row of 7 games gets two spacers.
                repeat(3 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}

// The loader in the middle of the page while the games load.
private fun BoxScope.lambda6(): @Composable AnimatedVisibilityScope.() -> Unit = { GifLoaderContent(this@lambda6)(this) }

/**
 * Used as the no-games view; it draws only a centred label.
 */
@Composable
fun NoGamesFound() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "No Games Found",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.ssp,
            fontWeight = FontWeight.Medium
        )
    }
}

// This part of the file holds the casino banner carousel, which cycles through
// the game banners with an auto-scrolling pager and indicator, and the single
// card item used by the casino pager.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.SetUpCasinoBanner() {
    val mCurScreenIndex = remember { mutableStateOf(0) }
    val menuList = ArrayList<BottomMenu>()
    menuList.add(
        BottomMenu(
            1,
            "Casino",
            R.drawable.ic_casino,
        )
    )
    menuList.add(BottomMenu(2, "Sports", R.drawable.ic_sport))
    menuList.add(BottomMenu(3, "Home", R.drawable.ic_home))
    menuList.add(BottomMenu(4, "Deposit", R.drawable.ic_deposit))
    menuList.add(BottomMenu(5, "Promotion", R.drawable.ic_promotion))

    // Reassigned from preferanceManager on every recomposition of this item. Both !! operators
    // throw if the manager or the list it returns is null, so getGameBannerList must return a list
    // here.
    bannerList.value = preferanceManager!!.getGameBannerList("games_banner")!!


    // The page count is a lambda that reads bannerList, so the pager follows a changed banner list
    // without a new pager state.
    val pagerState = rememberPagerState(
        pageCount = { bannerList.value.size },
    )

    // Each page draws PagerItem for its banner entry and also records its index in
    // mCurScreenIndex.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
    ) { page ->
        mCurScreenIndex.value = page
        PagerItem(bannerList.value[page])
    }

    // The indicator is given the same count as the pager, read from bannerList when this item
    // composes.
    HorizontalPagerIndicator(
        pagerState = pagerState,
        pageCount = bannerList.value.size,
        modifier = Modifier.padding(
            start = 8.sdp,
            top = 4.sdp
        ),
        activeColor = MaterialTheme.colorScheme.primary,
        inactiveColor = greyVeryLight,
        indicatorHeight = 3.sdp,
        indicatorWidth = 16.sdp,
        spacing = 4.sdp,
        indicatorShape = RoundedCornerShape(1.sdp)
    )

    // Keyed on Unit, the loop starts when the banner item enters composition and is cancelled when
    // it leaves, for example when the LazyColumn disposes it after it scrolls away. On return it
    // starts again from page 0.
    LaunchedEffect(Unit) {
        var currentPage = 0
        while (true) {
            // The first pass scrolls to page 0 at once. With three banners the pages then go 1, 2,
            // 0, 1 and on, because currentPage reaches 3 after page 2 and is reset. The bound is
            // read on every pass, so a change in banner count takes effect on the next wrap.
            pagerState.animateScrollToPage(
                page = currentPage++
            )

            // Wrap back to the first banner once the end is passed
            if (currentPage >= bannerList.value.size) {
                currentPage = 0
            }
            // The wait comes after each scroll, so every banner stays about 3000 ms once its
            // animation ends. delay is also where the loop can be cancelled between passes.
            delay(3000)

        }
    }


}

@Composable
fun PagerCasinoItem(item: BottomMenu) {
    Card(
        modifier = Modifier.padding(4.sdp),
        shape = RoundedCornerShape(4.sdp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.sdp),
    ) {
    }

}

@Composable
fun TrendingCasinoItem(item: ExchGames) {
    // The background is painted inside the 8.sdp padding over the 120 by 76 area. The card's
    // padding of 4 and 5 on each axis leaves 111 by 67, which the 106 by 67 image fills exactly in
    // height.
    Box(Modifier
        .padding(8.sdp)
        .width(120.sdp)
        .height(76.sdp)
        .paint(painterResource(id = R.drawable.bg_exch_games))) {
        Card(
            shape = RoundedCornerShape(6.sdp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
            modifier = Modifier
                .padding(start = 4.sdp, top = 4.sdp, bottom = 5.sdp, end = 5.sdp)
                .align(Alignment.Center)
                .bounceClick()
        ) {
            // The icon URL of item is loaded through Coil and cropped to fill the fixed image
            // size.
            Image(
                painter = rememberImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(data = item.icon)
                        .build()
                ),
                modifier = Modifier
                    .width(106.sdp)
                    .height(67.sdp),
                contentDescription = "",
                contentScale = ContentScale.Crop)
        }
        // Aligned to the top end, this box puts the bolt button over the card's corner on its own
        // painted border background.
        Box(Modifier
            .padding(end = 5.sdp, top = 1.sdp)
            .paint(painterResource(R.drawable.bg_side_border))
            .align(Alignment.TopEnd)) {
            IconButton(onClick = { }, modifier = Modifier
                .align(Alignment.TopEnd)
                .size(17.sdp)
                .bounceClick()) {
                Image(
                    painter = painterResource(R.drawable.ic_bolt),
                    contentDescription = "",
                    modifier = Modifier.size(12.sdp))
            }
        }
    }

}

// A selectable tab card that shows a menu item's name and reports taps on it.
@Composable
fun CategoryTabItem(
    item: BottomMenu,
    onClick: (id: Int) -> Unit,
    isSelected: Boolean,
) {
    // A transparent border is still drawn when the card is not selected. The card therefore keeps
    // the same 1.dp stroke and size in both states, and only the colour changes.
    val borderColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent

    Card(
        modifier = Modifier
            .padding(8.sdp)
            .bounceClick()
            .clickable {
                // Only the id is passed back; the caller decides which tab is selected and passes
                // isSelected back in.
                onClick(item.id)
            },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.sdp, vertical = 8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // item.name!! throws when a menu item has no name, so every tab given here needs one.
            Text(
                text = item.name!!,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                fontSize = 11.ssp,
                lineHeight = 13.ssp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(bottom = 1.sdp)
            )
        }
    }
}

// Casino game card: tapping the card opens the game, the heart icon toggles it as a favourite.
@Composable
fun GameItem(item: ExchGames) {

    val isFavourite = remember { mutableStateOf(item.isFav.value) }
    // Blocks further heart taps while a favourite request is in flight
    val favClickLock = remember { mutableStateOf(false) }

    // clickable comes before padding, so the 6.sdp margin also opens the game, while the
    // background comes after padding and leaves that margin unpainted. activity!! throws if no
    // activity is set when the card is tapped.
    Box(modifier = Modifier
        .clickable {
            activity!!.callAPICasinoToken(item)
        }
        .padding(6.sdp)
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp)),
        contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {



            // The placeholder drawable shows until the icon loads. The image loader is taken from
            // LocalImageLoader, so the card uses whatever loader the composition provides.
            val painter = rememberImagePainter(request =   ImageRequest.Builder(LocalContext.current)
                .data(data = item.icon)
                .placeholder(R.drawable.bg_image_placeholder)
                .build() , imageLoader = LocalImageLoader.current)

            Image(painter = painter,
                contentDescription ="",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                contentScale = ContentScale.Crop)

            // The name and provider lines are drawn only when appViewModel.appId is 19. For any
            // other id, or a null activity or view model, the card shows the image alone.
            if (activity?.appViewModel?.appId == 19){
                Spacer(modifier = Modifier.size(6.sdp))
                // basicMarquee with Int.MAX_VALUE iterations keeps scrolling a name that overflows
                // its single line. A null name shows as empty text.
                Text(text = item.name?:"",
                    modifier = Modifier.basicMarquee(Int.MAX_VALUE),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 11.ssp,
                    maxLines = 1    )
                Spacer(modifier = Modifier.size(2.sdp))
                // The provider name is upper-cased; a null name gives an empty line that still
                // takes its height.
                Text(text = item.providerName?.uppercase()?:"",
                    modifier = Modifier.basicMarquee(Int.MAX_VALUE),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 10.ssp,
                    maxLines = 1             )
                Spacer(modifier = Modifier.size(2.sdp))
            }



        }

        // Placed after the Column, this box is drawn over the top-end corner of the image. Its own
        // clickable takes taps on the heart, so they do not reach the card's open-game click.
        Box(modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(4.sdp),
            contentAlignment = Alignment.TopStart) {
            // The tint follows item.isFav: buttonCancel when favourite, white otherwise, so the
            // icon recolours whenever that state changes.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_heart_fill),
                contentDescription = "",
                modifier = Modifier
                    .size(12.sdp)
                    .clickable {
                        // Once set, the lock is cleared only through the favClickLock state handed
                        // to addFavouriteGame or removeFavouriteGame. Until that happens, further
                        // heart taps do nothing.
                        if (!favClickLock.value) {
                            favClickLock.value = true
                            // The branch reads item.isFav rather than the local isFavourite, and
                            // passes that same state on, so the request works on the value the
                            // heart shows.
                            if (!item.isFav.value) addFavouriteGame(
                                item,
                                item.isFav,
                                favClickLock
                            )
                            else removeFavouriteGame(
                                item,
                                item.isFav,
                                favClickLock
                            )
                        }
                    },
                tint = if (item.isFav.value) buttonCancel else Color.White
            )
        }
    }
}

// The shared list of casino games and the IndianGamesUi composable, which filters the
// Supernowa games and draws them in a bordered header and a horizontal row.
@Composable
fun IndianGamesUi() {
    // Copies are collected into a fresh list on every recomposition. Because the filter reads
    // allList, this section recomposes when the shared list changes.
    val tmpList = ArrayList<ExchGames>()
    // equals with ignoreCase matches the provider name in any casing, and a game whose
    // providerName is null never matches.
    allList.filter { it.providerName.equals("supernowa",true) }.forEach { i->
        tmpList.add(i.copy())
    }
        // With no matching games the section draws nothing at all, header included.
        if(tmpList.size>0) {
            Box(
                modifier = Modifier
                    .padding(8.sdp)
                    .fillMaxWidth()
                    .background(
                        Color(0xFFF3C110),
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(1.dp, Color.Black),
                        RoundedCornerShape(8.sdp)
                    )
            ) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Row (
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Spacer(Modifier.size(2.sdp))
                        Text(
                            text = "Indian Games",
                            color = Color.Black,
                            fontSize = 14.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 14.ssp,
                        )
                        Spacer(Modifier.size(6.sdp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_highlight_header),
                            contentDescription = "",
                            modifier = Modifier.size(20.sdp)
                        )
                        Spacer(Modifier.size(6.sdp))
                        // fillMaxWidth here takes the rest of the header row after the title and
                        // the icon, and a star is drawn at each end of that box.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
                                .border(
                                    BorderStroke(1.dp, Color.Black),
                                    RoundedCornerShape(8.sdp)
                                )
                                .padding(4.sdp)
                        ){
                            Image(
                                painter = painterResource(id = R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(16.sdp)
                                    .align(Alignment.CenterStart)
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(16.sdp)
                                    .align(Alignment.CenterEnd)
                            )
                        }
                    }
                    Spacer(Modifier.size(4.sdp))
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        // Items are counted by position, and IndianGamesItemContent draws each
                        // index of tmpList.
                        items(tmpList.size, itemContent = IndianGamesItemContent(tmpList))
                        }
                    }

                }
            }
        }

@Composable
fun BlackJackUi() {
    // Rebuilt from allList on every recomposition, and the icon changes below are made only on
    // copy() results, not on the allList entries.
    val blackJackList = mutableListOf<ExchGames>()
    val games = allList.filter { it.gameType.equals("blackjack", true) }
    // At most nine entries are shown, each with a numbered icon.
    var count = if (games.size < 9) games.size else 9
    val cdnBase = "https://beta.gamesite.example/assets/images/"
    // Only indices below count are kept, and each copy gets an icon numbered from 1. For example,
    // 12 blackjack games yield 9 copies with icons 1 to 9, and 4 games yield icons 1 to 4.
    games.forEachIndexed { index, it ->
        if (index + 1 <= count) {
            val temp = it.copy()
            temp.icon = "${cdnBase}blackjack/blackjack${index + 1}.png"
            blackJackList.add(temp)
        }
    }
    // An empty result hides the whole section, title included.
    if (blackJackList.size > 0) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = "Black Jack", color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp, modifier = Modifier.padding(start = 8.sdp)
            )
            Spacer(modifier = Modifier.size(4.sdp))
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                // No keys are given, so items are identified by position; the content type comes
                // from BlackJackItemsContentTypeLookup over blackJackList.
                items(blackJackList.size, null, BlackJackItemsContentTypeLookup({ null }, blackJackList)) {
                    BlackJackItemContent(blackJackList)(this, it, currentComposer, 0)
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
    // Same capping as the blackjack section, but with slot icon paths; 2 slot games give copies
    // with icons 1 and 2.
    games.forEachIndexed { index, it ->
        if (index + 1 <= count) {
            val temp = it.copy()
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
                // Items are identified by position; SlotGameItemContentType with
                // SlotGameNullContentType supplies the content type, and SlotGameItemContent draws
                // each index.
                items(slotgameList.size, null, SlotGameItemContentType(SlotGameNullContentType, slotgameList)) {
                    SlotGameItemContent(slotgameList)(this, it)
                }
            }
        }
    }
}

@Composable
fun CasinoItem(list: MutableList<ExchGames>, i: Int) {
    // GameClickAction(list[i]) returns a function, and the trailing () calls it right away on the
    // tap.
    Column(modifier = Modifier.padding(horizontal = 5.sdp)
        .clickable {
            // list[i] is read when the click happens, so i must still be a valid index into list
            // then.
            GameClickAction(list[i])()
        }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        // The 70 by 70 card holds the icon with 7.sdp padding, so the picture itself is drawn
        // within 56 by 56.
        Card(modifier = Modifier.width(70.sdp).height(70.sdp), shape = RoundedCornerShape(5.sdp)) {
            Image(
                painter = rememberImagePainter(data = list[i].icon),
                contentDescription = "",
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
    // Same layout as CasinoItem; only the tap goes through BlackJackGameClick instead.
    Column(modifier = Modifier.padding(horizontal = 5.sdp)
        .clickable {
            BlackJackGameClick(list[i])()
        }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Card(modifier = Modifier.width(70.sdp).height(70.sdp), shape = RoundedCornerShape(5.sdp)) {
            Image(
                painter = rememberImagePainter(data = list[i].icon),
                contentDescription = "",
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
    // Same layout as CasinoItem; only the tap goes through SlotGameClick instead.
    Column(modifier = Modifier.padding(horizontal = 5.sdp)
        .clickable {
            SlotGameClick(list[i])()
        }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Card(modifier = Modifier.width(70.sdp).height(70.sdp), shape = RoundedCornerShape(5.sdp)) {
            Image(
                painter = rememberImagePainter(data = list[i].icon),
                contentDescription = "",
                modifier = Modifier
                    .width(70.sdp)
                    .height(70.sdp)
                    .padding(7.sdp)
            )
        }
    }
}

@Composable
fun BaccaratGameUi() {
    var bacaratgameList: MutableList<ExchGames> = mutableListOf()
    // At most 9 games, each copy gets a numbered icon
    for (i in 1..min(allList.filter { it.gameType.equals("baccarat", true) }.size, 9)) {
        // The filter runs once for the bound and again on every pass. With 4 baccarat games i runs
        // from 1 to 4 and takes entries 0 to 3; with none the range 1..0 is empty and the list
        // stays empty.
        bacaratgameList.add(allList.filter { it.gameType.equals("baccarat", true) }[i - 1].copy().apply { icon = "https://beta.games-cdn.example/assets/images/baccarat/baccarat${i}.png" })
    }
    // Nothing is drawn when no baccarat game exists.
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
            // Items are identified by position; BaccaratItemsContentTypeLookup gives the content
            // type, and BaccaratItemContent draws each index.
            items(bacaratgameList.size, null, BaccaratItemsContentTypeLookup({ null }, bacaratgameList)) {
                BaccaratItemContent(bacaratgameList)(it)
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
        // Same pattern as baccarat: 11 roulette games give 9 copies, and the i-th copy takes the
        // icon numbered i.
        roulettegameList.add(allList.filter { it.gameType.equals("roulette", true) }[i - 1].copy().apply { icon = "https://beta.games-cdn.example/assets/images/roulette/roulette${i}.png" })
    }

    // Nothing is drawn when no roulette game exists.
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
                // RouletteGameContentType with RouletteGameNoKey supplies the content type, and
                // RouletteGameItem draws each index of roulettegameList.
                items(roulettegameList.size, null, RouletteGameContentType(RouletteGameNoKey, roulettegameList)) {
                    RouletteGameItem(roulettegameList)(this, it)
                }
            }
        }
    }


}
