package com.zaltetia.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.ExchGames
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.data.response.Banner
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.VelocityTrackingFlingBehavior
import com.zaltetia.utils.rememberVelocityTrackingFlingBehavior
import com.zaltetia.viewmodel.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import coil.compose.rememberImagePainter
import com.zaltetia.utils.DataUtils
import ir.kaaveh.sdpcompose.getSdp
import ir.kaaveh.sdpcompose.getSsp
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.zaltetia.ui.theme.greyVeryLight
import com.google.accompanist.pager.HorizontalPagerIndicator
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.IconButton
import androidx.compose.ui.layout.ContentScale
import coil.compose.LocalImageLoader
import coil.size.OriginalSize
import com.zaltetia.data.BottomMenu
import com.zaltetia.utils.bounceClick
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Brush
import com.zaltetia.CommonApp
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.ToastManager
import androidx.compose.foundation.border
import androidx.compose.animation.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import coil.request.ImageRequest
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.colorAccent2
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.Utility
import com.zaltetia.data.response.WebBannerResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatchResponse
import com.zaltetia.utils.NotificationSignalR
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import coil.compose.AsyncImage
import com.zaltetia.data.RateObj
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import kotlin.math.min
import android.widget.Toast
import com.zaltetia.FavouriteGameResponse
import com.zaltetia.FavouriteGameResult
import com.zaltetia.data.model.CasinoGameData
import com.zaltetia.data.model.CasinoGameResponse
import com.zaltetia.data.model.TrendingGameData
import com.zaltetia.data.model.TrendingGamesResponse
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.layColor
import androidx.compose.material3.CircularProgressIndicator
import com.zaltetia.data.response.CasinoConfigResponse
import org.json.JSONObject

/**
 * Set by InitHomePage from the activity. getWebBanner and the favourite and casino menu calls
 * dereference it with !!, so calling them before InitHomePage throws. getMatches returns early
 * when it is null instead.
 */
var preferanceManager: PreferanceManager? = null
/**
 * Set by InitHomePage. Its observableMatchList is the set that setSignalRData and setDashboardData
 * search for price updates. Its subScribeMarketList remembers joined markets across refreshes, and
 * its allgameList collects the permitted casino games that the favourite helpers update.
 */
var homeViewModel: HomeViewModel? = null
/**
 * Set by InitHomePage. The card click handlers, getMatches' error handler and
 * handleActiveMarketResponse reach it with !!. The colour choices read appViewModel.appId through
 * ?., so with a null activity every appId == check is false and every != check is true.
 */
var activity: HomeActivity2? = null
/**
 * Copied from the cached init data's isDB flag in InitHomePage. When there is no init data, or the
 * flag is null, the assignment is skipped and the var keeps its previous value, which is false
 * until some composition sets it.
 */
var iswebViewBanner: Boolean = false

/**
 * Created with remember in InitHomePage, so reading or writing it earlier throws
 * UninitializedPropertyAccessException. handleBannerResponse appends to it, SportsPageContent
 * replaces it with the saved "games_banner" list, and SetUpBanner pages through it. Each change
 * assigns a new list, so readers of value recompose.
 */
lateinit var bannerList: MutableState<List<Banner>>
/**
 * Pointed at a remembered holder by SetUpHomeUI on each composition; the holder starts false.
 */
lateinit var sportsVisible: MutableState<Boolean>

/**
 * Raised by performSportTabSelection. The next handleActiveMarketResponse reapplies
 * sideActiveSport's filter through handleSideDrawerLogic and then lowers the flag, so a tab choice
 * is reapplied on the first refresh after it.
 */
var fromSideDrawer: Boolean = false
/**
 * Pointed at a remembered holder by SetUpHomeUI; the holder starts false.
 */
lateinit var tournamentVisible: MutableState<Boolean>
/**
 * Created as true by InitHomePage and afterwards written only through showLoader. getMatches
 * raises it and handleActiveMarketResponse lowers it in its finally block.
 * SportsPageInitialization shows a spinner instead of the match list while it is true.
 */
lateinit var loaderVisible: MutableState<Boolean>
/**
 * Created empty by InitHomePage and kept across recompositions by remember.
 */
lateinit var minLimit: MutableState<String>

// Landing page state (set by InitLandingPage), read here when the match lists refresh.
var landingSelectedSport = ""
/**
 * handleActiveMarketResponse clears and refills it in place with the new tabs when appId is 19 or
 * 21. For those ids it must already be initialized; otherwise that step throws, the rest of the
 * refresh is skipped and only the loader is lowered.
 */
lateinit var landingSportList: MutableState<MutableList<ActiveSport>>
/**
 * Created empty by InitHomePage and kept across recompositions by remember.
 */
lateinit var maxLimit: MutableState<String>
/**
 * Drives the SwipeRefresh indicator in SetUpHomeUI; InitHomePage creates it as false.
 */
lateinit var refreshing: MutableState<Boolean>
/**
 * The activity's context, set by InitHomePage. Network checks, toasts and the date formatting in
 * the match cards use it, mostly with !!.
 */
var context: Context? = null

var lastIndex = 0
/**
 * Holds the chosen sport name or the in-play value. HeaderContainer and the card headers compare
 * it with "In-play" ignoring case. updateMatchLists filters matchList and upmatchList by it, so
 * handleActiveMarketResponse assigns it before calling that.
 */
lateinit var selectedSport: MutableState<String>
/**
 * Created empty by InitHomePage and kept across recompositions.
 */
lateinit var tournamentList: MutableState<MutableList<String>>
/**
 * Points at a holder that SetUpHomeUI creates with "Select Tournament" and keeps across
 * recompositions.
 */
lateinit var selectedTournament: MutableState<String>
/**
 * Assigned in InitHomePage and in SportsPageInitialization from
 * rememberVelocityTrackingFlingBehavior. SportsPageContent's LazyColumn flings with it.
 */
lateinit var velocityTrackingFlingBehavior: VelocityTrackingFlingBehavior

/**
 * A plain list, not snapshot state, so changes to it do not recompose anything.
 * handleBannerResponse adds every banner whose position is exactly "Promotion" and then saves the
 * whole list under "DcoPromotionBanner".
 */
private var promotionBannerList: MutableList<Banner>? = java.util.ArrayList<Banner>()
/**
 * Snapshot list of every in-play match from the last refresh, unfiltered. matchList is derived
 * from it by sport, both on refresh and on tab selection.
 */
var inPlayMatchList = mutableStateListOf<ActiveMatch>()
/**
 * Snapshot list of every upcoming match from the last refresh. upmatchList is derived from it by
 * sport, both on refresh and on tab selection.
 */
var upCommingMatchList = mutableStateListOf<ActiveMatch>()
/**
 * In-play matches currently shown, after the sport filter. updateRateUi writes live prices into
 * its items, and SportsPageContent lists them before the upcoming ones.
 */
var matchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
/**
 * Upcoming matches currently shown, after the sport filter. updateRateUi writes live prices into
 * its items too.
 */
var upmatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
/**
 * Read by Carousel. It is snapshot state, so additions recompose the pager.
 */
var promotionBannerData: SnapshotStateList<Banner> = mutableStateListOf()
/**
 * Filled by handleCasinoMenuResponse with permitted games flagged popular, then replaced by
 * handlePopularGamesResponse. Both save it under "popularGameList".
 */
var popularGameList: SnapshotStateList<ExchGames> = mutableStateListOf()
/**
 * Filled by handleTrendingGamesResponse. TrendingGameContainer draws nothing while it is empty.
 */
var trendingGameList: SnapshotStateList<ExchGames> = mutableStateListOf()
/**
 * Last tab chosen through performSportTabSelection. handleSideDrawerLogic reads it on the next
 * refresh.
 */
var sideActiveSport = ActiveSport()

/**
 * Wires the file-level state to activity2, creates the shared holders, starts the banner load and
 * draws the page. Each composition reassigns the globals, so the activity composed most recently
 * is the one the callbacks below use.
 */
@Composable
fun InitHomePage(activity2: HomeActivity2) {
    // These four are set first because everything after them, including the launched banner load
    // and the composables, reads them through the globals.
    preferanceManager = activity2.preferenceManager
    homeViewModel = activity2.homeViewModel
    context = activity2.context
    activity = activity2

    // A missing "initdata" entry, or one whose isDB is null, leaves iswebViewBanner unchanged.
    val initData = preferanceManager!!.getInitData("initdata")
    if (initData != null) {
        if (initData.isDB != null) {
            iswebViewBanner = initData.isDB!!
        }
    }

    // Assigned here so a list that flings with the global has a value as soon as the home page is
    // shown.
    velocityTrackingFlingBehavior = rememberVelocityTrackingFlingBehavior()

    // remember returns the same holder on each recomposition, so reassigning the lateinit keeps it
    // pointing at that holder. A fresh holder with the start value appears only when InitHomePage
    // enters composition again.
    tournamentList = remember { mutableStateOf<MutableList<String>>(ArrayList()) }
    bannerList = remember { mutableStateOf<List<Banner>>(ArrayList()) }
    // Starts true so the spinner shows until the first match fetch ends.
    loaderVisible = remember { mutableStateOf(true) }
    refreshing = remember { mutableStateOf(false) }

    minLimit = remember { mutableStateOf("") }
    maxLimit = remember { mutableStateOf("") }

    // Runs once per entry into composition and is cancelled when InitHomePage leaves it.
    // loadHomeBanners runs on Dispatchers.IO, so the main thread is not blocked.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            loadHomeBanners()
        }
    }
    // Called after the holders above exist, because SetUpHomeUI reads refreshing at once.
    SetUpHomeUI()
}

/**
 * Creates the visibility and selection holders, then wraps PageContent in a SwipeRefresh whose
 * pull gesture calls SetUpHomeUIRefresh.
 */
@Composable
fun SetUpHomeUI() {
    // The holder is remembered locally and then published through the global, so code running
    // outside composition writes the same state that the UI reads.
    val sportsVisibleState = remember { mutableStateOf(false) }
    sportsVisible = sportsVisibleState

    val tournamentVisibleState = remember { mutableStateOf(false) }
    tournamentVisible = tournamentVisibleState

    // app 21 keeps a sport already chosen on the landing page
    if ((activity?.appViewModel?.appId == 21 && landingSelectedSport.isEmpty()) || activity?.appViewModel?.appId != 21) {
        // With appId 21 and landingSelectedSport "Cricket", the block is skipped and selectedSport
        // keeps the holder set elsewhere. With appId 21 and an empty value, or with any other
        // appId (a null activity included), a holder starting at "In-Play" is used. Because this
        // remember sits inside a branch, a change in the condition between compositions drops or
        // recreates that holder.
        val selectedSportState = remember { mutableStateOf("In-Play") }
        selectedSport = selectedSportState
    }

    // Remembered, so a tournament chosen later survives recomposition.
    val selectedTournamentState = remember { mutableStateOf("Select Tournament") }
    selectedTournament = selectedTournamentState

    // The indicator follows refreshing.value. onRefresh only calls SetUpHomeUIRefresh and does not
    // set refreshing here.
    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing.value), onRefresh = {
            SetUpHomeUIRefresh()
        }) {
        PageContent()
    }

}

/**
 * Places the trending strip, the sports tabs and the sport header at the top of one LazyColumn.
 * PageContentLazyColumn adds the remaining rows to the same scope, so everything scrolls together.
 */
@Composable
fun PageContent() {

    // Remembered, so the scroll position survives recomposition.
    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
        content = {
            item { TrendingGameContainer() }
            item { SportsTabContainer() }
            item { HeaderContainer() }
            PageContentLazyColumn(this)
        }
    )
}

/**
 * Shows HomePageGameRow in a card under a tinted "Trending Games" tab, and nothing while
 * trendingGameList is empty. That list is snapshot state, so the strip appears once
 * handleTrendingGamesResponse fills it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.TrendingGameContainer() {
    if (trendingGameList.size <= 0) return
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The card with the game row is drawn first, and the later label Box stacks on top of it.
        // The 14.sdp top padding lets the 40.sdp label overlap the card's top edge.
        Card(
            modifier = Modifier
                .padding(start = 4.sdp, top = 14.sdp, end = 4.sdp, bottom = 4.sdp)
                .fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)
        ) {
            HomePageGameRow()
        }
        // The tab is bg_timer tinted with a fixed colour when appId is 19 and with the theme's
        // secondary colour otherwise. HeaderContainer and InplayMatchItem2 repeat the same rule.
        Box(
            modifier = Modifier
                .padding(start = 8.sdp)
                .width(120.sdp)
                .height(40.sdp)
                .paint(
                    painterResource(R.drawable.bg_timer),
                    colorFilter = ColorFilter.tint(
                        if (activity?.appViewModel?.appId == 19) {
                            Color(0xFFD69091)
                        } else {
                            MaterialTheme.colorScheme.secondary
                        }
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Capped at 70.sdp inside the 120.sdp tab, so a long label scrolls with the marquee
            // instead of running past the tab.
            Row(
                modifier = Modifier
                    .padding(start = 0.sdp, top = 12.sdp)
                    .widthIn(max = 70.sdp)
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // basicMarquee with Int.MAX_VALUE iterations keeps scrolling for as long as the
                // text is shown and wider than its space.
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

/**
 * Draws the top edge of a sport section with the selected sport's icon and name, and is hidden for
 * the in-play choice. "In-Play".equals("In-play", true) is true, so the default value hides the
 * header, while "Cricket" shows it.
 */
@Composable
fun LazyItemScope.HeaderContainer() {
    if (!selectedSport.value.equals("In-play", true)) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // An empty 30.sdp block with rounded top corners. The 13.sdp top padding leaves room
            // for the tab drawn after it to overlap its top edge.
            Box(
                modifier = Modifier
                    .padding(start = getSdp(4), top = getSdp(13), end = getSdp(4))
                    .fillMaxWidth()
                    .height(getSdp(30))
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(topStart = getSdp(8), topEnd = getSdp(8))
                    )
            ) {
            }

            // The same tinted bg_timer tab as in TrendingGameContainer, sized with getSdp instead
            // of the sdp extension.
            Box(
                modifier = Modifier
                    .padding(start = getSdp(8))
                    .width(getSdp(120))
                    .height(getSdp(40)).paint(painterResource(R.drawable.bg_timer), colorFilter = ColorFilter.tint(if(activity?.appViewModel?.appId==19) Color(0xFFD69091) else MaterialTheme.colorScheme.secondary) )
            ){

                Row(modifier = Modifier.padding(start = getSdp(0), top = getSdp(12)).widthIn(max = getSdp(70)).align(Alignment.TopCenter),  verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The icon comes from DataUtils.getSportsIcons for the current sport and is
                    // loaded by coil, so it changes whenever selectedSport changes.
                    Image(painter = rememberImagePainter(
                        data = DataUtils.getSportsIcons(selectedSport.value)
                    ), contentDescription = "", modifier = Modifier.size(getSdp(12)))
                    Text(
                        text = selectedSport.value,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = getSdp(4))
                            .basicMarquee(
                                iterations = Int.MAX_VALUE
                            ),
                        color = if(activity?.appViewModel?.appId==19) Color.Black else MaterialTheme.colorScheme.onSecondary,
                        fontSize = getSsp(11),
                        lineHeight = getSsp(12)
                    )


                }


            }
        }

    }


}


/**
 * Draws a selectable chip with an upper-cased label and an optional count badge. A tap reports
 * sportId to onTabSelected, or an empty string when sportId is null. Selection changes only
 * colours and spacing; the caller decides which chip is selected.
 */
@Composable
fun BorderedBox(
    bgColor : String = "#1DC7EA",
    height: Int = 40,
    width:Int = 40,
    isSelected: Boolean,
    label: String,
    badge: String,
    sportId: String? = "",
    fontScaling: Int = 10,
    onTabSelected: (String) -> Unit = {},
) {

    // Used as the label's text colour. Theme strings are parsed with toColorInt, which throws
    // IllegalArgumentException on a malformed string. A null theme or a null string gives white
    // for the selected chip and black otherwise.
    val borderColor = if (isSelected) Color( activity?.appViewModel?.theme?.sportTitleActiveTextColor?.toColorInt() ?: (android.graphics.Color.WHITE)) else Color(activity?.appViewModel?.theme?.sportTitleTextColor?.toColorInt() ?: (android.graphics.Color.BLACK))
    val borderWidth = 0.5.dp
    // Unselected chips get a 3dp spacer in front (1.5dp padding on each side), so the selected
    // chip sits without that gap.
    if (!isSelected) {
        Spacer(modifier = Modifier.padding(horizontal = 1.5.dp))
    }
    // bgColor is parsed only for the selected chip. The default "#1DC7EA" applies when the caller
    // passes no colour, and the minimum width is 40.sdp.
    Box(
        modifier = Modifier
            .padding(vertical = getSdp(0.5f))
            .widthIn(min = getSdp(40), max = Dp.Unspecified)
            .clip(RoundedCornerShape(getSdp(2)))
            .background(if (isSelected) Color( bgColor.toColorInt()) else Color.Transparent)
            .clickable { onTabSelected(sportId ?: "") }, contentAlignment = Alignment.Center) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.padding(
                horizontal = getSdp(4),
                vertical = getSdp(4)
            )
        ){
            // fontScaling sets both the ssp font size and the line height. softWrap false,
            // together with the marquee, keeps the label on one scrolling line.
            Text(
                text = label.uppercase(),
                color = borderColor,
                fontSize = getSsp(fontScaling),
                modifier = Modifier
                    .padding(start = getSdp(2))
                    .basicMarquee(
                        iterations = Int.MAX_VALUE
                    ),
                softWrap = false,
                textAlign = TextAlign.Center,
                lineHeight = getSsp(fontScaling),
            )

            // Only the exact string "0" hides the badge. "0" hides it, while "3", "00" or an empty
            // string still draws the circle.
            if (badge != "0") {


                Box(
                    modifier = Modifier
                        .padding(horizontal = getSdp(4))
                        .background(
                            color = MaterialTheme.colorScheme.onTertiary,
                            shape = CircleShape
                        )
                    ,
                ) {

                    Text(
                        badge,
                        color = Color.White,
                        fontSize = getSsp(10),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = getSdp(4), vertical = getSdp(1))
                    )


                }
            }


        }


    }
}

/**
 * Wraps a LazyRow of sport tabs, built by SportsTabsRow, in a card. The click handler is taken
 * from SportTabClick on each composition.
 */
@Composable
fun LazyItemScope.SportsTabContainer() {
    var tabOnClick: (ActiveSport) -> Unit = SportTabClick()
    Card(
        modifier = Modifier
            .padding(top = 8.sdp, bottom = 8.sdp, start = 4.sdp, end = 4.sdp)
            .fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(top = 4.sdp)
        ) {
            // Ref.ObjectRef is Kotlin's mutable holder class. Its element is set to tabOnClick
            // before SportsTabsRow builds the row content from it.
            LazyRow(modifier = Modifier.fillMaxWidth(), content = SportsTabsRow(Ref.ObjectRef<(ActiveSport) -> Unit>().apply { element = tabOnClick }))
        }
    }
}

/**
 * Pages through bannerList with a dot indicator and moves to the next page every three seconds.
 */
@Composable
fun LazyItemScope.SetUpBanner() {
    // Records the index of the page the pager composed last.
    var loadMoreBanner  by remember { mutableStateOf(0) }
    // The page-count lambda reads bannerList.value, so the pager follows the list as banners are
    // appended.
    val pagerState = rememberPagerState { bannerList.value.size }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
    ) { index ->
        if (bannerList.value.size >= index){
            loadMoreBanner = index
            // When the lookup throws, the stack trace is printed and the page stays empty; the
            // exception does not propagate out of the pager.
            try {
                bannerList.value[index]
            }catch (e:Exception){ e.printStackTrace();return@HorizontalPager }
            PagerItem(bannerList.value[index])

        }
    }
    // pageCount is read from the same list, so the dots match the pager's pages.
    HorizontalPagerIndicator(
        pagerState = pagerState,
        pageCount = bannerList.value.size,
        modifier = Modifier
            .padding(start = 8.sdp, top = 4.sdp),
        activeColor = MaterialTheme.colorScheme.primary,
        inactiveColor = greyVeryLight,
        indicatorWidth = 16.sdp,
        indicatorHeight = 3.sdp,
        spacing = 4.sdp,
        indicatorShape = RoundedCornerShape(1.sdp)
    )

    // Counter for current item to scroll through
    var currentItem = 0

    // Starts on page 0, then every three seconds moves one page on, wrapping to 0 once currentItem
    // reaches the list size. With three banners the pages go 0, 1, 2, 0, 1 and so on. The loop
    // stops only when the composable leaves composition and the effect is cancelled. currentItem
    // is a plain local captured by this effect, so recompositions do not reset the running
    // counter.
    LaunchedEffect(Unit){
        pagerState.animateScrollToPage(currentItem++)
        // Automatically scroll to next item in the list
        // Change page every 3 seconds
        while (true) {
            // The size is read on every pass, so banners appended while the loop runs join the
            // rotation.
            if (currentItem >= bannerList.value.size) {
                currentItem = 0
            }
            delay(3000L)
            pagerState.animateScrollToPage(currentItem++)
        }
    }
}

/**
 * Shows one banner image at its original size, fitted to the page width.
 */
@Composable
fun PagerItem(item: Banner) {
    // item.bi is read only on the first composition of this slot, so a later change to it in the
    // same slot is not picked up.
    val state by remember { mutableStateOf(item.bi) }

    Box(
        modifier =
            Modifier
                .padding(4.sdp)
                .background(greyVeryLight, RoundedCornerShape(10.sdp)),
    ) {
        // Uses the loader provided through LocalImageLoader. size(OriginalSize) asks coil for the
        // full-size image rather than one scaled to the view.
        val imageLoader = LocalImageLoader.current
        val imagePainter =
            rememberImagePainter(
                data = state,
                imageLoader = imageLoader,
                builder = {
                    size(OriginalSize)
                },
            )

        // The 50.sdp minimum height keeps the page from collapsing while the image loads.
        Image(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 50.sdp)
                    .clip(RoundedCornerShape(10.sdp)),
            painter = imagePainter,
            contentDescription = "",
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Draws a menu item's drawable icon on a framed tile, with a small button in the top-end corner.
 */
@Composable
fun TrendingItem(item: BottomMenu) {
    Box(
        modifier =
            Modifier
                .padding(8.sdp)
                .width(120.sdp)
                .height(76.sdp)
                .paint(
                    painterResource(id = R.drawable.bg_exch_games),
                ),
    ) {
        // The uneven 4 and 5 sdp padding sets the card inside the bg_exch_games frame. bounceClick
        // adds its press effect to the card.
        Card(
            modifier = Modifier
                .padding(
                    start = 4.sdp,
                    top = 4.sdp,
                    end = 5.sdp,
                    bottom = 5.sdp,
                )
                .align(Alignment.Center)
                .bounceClick(),
            shape = RoundedCornerShape(6.sdp),
            elevation =
                CardDefaults.cardElevation(
                    defaultElevation = 4.sdp,
                ),
        ) {
            // A fixed 106 by 67 sdp image, cropped to fill.
            Image(
                modifier =
                    Modifier
                        .width(106.sdp)
                        .height(67.sdp),
                painter = painterResource(id = item.icon),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )
        }

        // bg_side_border is painted behind the corner button at the top end.
        Box(
            modifier = Modifier
                .padding(
                    top = 1.sdp,
                    end = 5.sdp,
                )
                .paint(
                    painterResource(id = R.drawable.bg_side_border),
                )
                .align(alignment = Alignment.TopEnd)
        ) {
            IconButton(
                modifier =
                Modifier
                    .align(alignment = Alignment.TopEnd)
                    .size(17.sdp)
                    .bounceClick(),
                onClick = {},
                content = {},
            )
        }
    }
}

// The in-play match card with its header, date/time badge, teams, tournament and market counts.
// Declared elsewhere and used here:
//   var context: Context?
//   var activity: HomeActivity2?
//   val selectedSport: MutableState<String>
//   @Composable fun ItemFancyLable(label: String, value: String)

@Composable
fun InplayMatchItem2(match: ActiveMatch, index: Int) {
    // The comparison is exact and case-sensitive: "Horse Racing" and "Greyhound Racing" match,
    // "horse racing" does not. For these sports the card shows a row of markets, and a tap only
    // shows a toast.
    val isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")
    // Read during composition, so a route change reaches this card only when it recomposes.
    // activity!! throws when the global is unset.
    val currentRoute = activity!!.navController.currentBackStackEntry?.destination?.route
    // Remembered per card. It stays false for matches that are not in play, so their date badge
    // never switches.
    val showInplay = remember { mutableStateOf(false) }
    if (match.isAppInPlay) {
        // Alternates the date/time badge with the "INPLAY" label every three seconds
        LaunchedEffect(key1 = true) {
            // Keyed on true, so the timer starts once per card when the card enters composition
            // and stops when it leaves, for example when it scrolls out of a lazy list. Cards that
            // enter at different times flip out of step with each other.
            delay(3000)
            while (true) {
                showInplay.value = !showInplay.value
                delay(3000L)
            }
        }
    }
    Log.d("match header : ","empty :"+match.headerText.isEmpty()+" upcoming : "+(currentRoute == "upcoming"))
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header needs a non-empty headerText and any one of three conditions: the selected
        // sport is in-play (ignoring case), the route is "upcoming", or the route is "favourite".
        // With headerText "Cricket", sport "Cricket" and route "home", no condition holds and no
        // header is drawn. .or evaluates all three sides.
        if ((match.headerText.isNotEmpty() && selectedSport.value.equals("In-play", true)).or(match.headerText.isNotEmpty() && currentRoute == "upcoming").or(match.headerText.isNotEmpty() && currentRoute == "favourite")) {
        Box(modifier = Modifier.fillMaxWidth()){
            // An empty rounded-top backdrop. The tinted tab drawn after it overlaps it and forms
            // the top of the group.
            Box(
                modifier = Modifier
                    .padding(start = 4.sdp, top = 13.sdp, end = 4.sdp)
                    .fillMaxWidth()
                    .height(30.sdp)
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(topEnd = 8.sdp, topStart = 8.sdp)
                    )


            ) {
            }

            // A fixed tint for appId 19, the theme's secondary colour otherwise.
            val clr = if(activity?.appViewModel?.appId==19){
                Color(0xFFD69091)
            }else{
                MaterialTheme.colorScheme.secondary
            }
                val img = painterResource(R.drawable.bg_timer)
                Box(
                    modifier = Modifier
                        .padding(start = 8.sdp,)
                        .width(120.sdp)
                        .height(40.sdp)
                        .paint(painter = img, colorFilter = ColorFilter.tint(color = clr))

                ) {
                    Row(verticalAlignment = Alignment.CenterVertically,modifier= Modifier
                        .padding(start = 0.sdp, top = 12.sdp)
                        .widthIn(max = 70.sdp)
                        .align(Alignment.TopCenter)) {
                        // match.appSport!! throws when the sport is null.
                        val icsID = DataUtils.getSportsIcons(match.appSport!!)
                        Image(painter = rememberImagePainter(
                            data = icsID
                        ), contentDescription = "", modifier = Modifier.size(12.sdp))

                        Text(text = match.headerText,
                            modifier = Modifier
                                .padding(start = 4.sdp)
                                .basicMarquee(iterations = Int.MAX_VALUE)
                            ,
                            color = if(activity?.appViewModel?.appId==19){
                                Color.Black
                            }else{
                                MaterialTheme.colorScheme.onSecondary
                            },
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 12.ssp,
                            maxLines = 1
                            )
                    }

                }
            }
        }
        // Shown whenever the match carries super-over text, regardless of route or selected sport.
        if(match.superOverHeaderText.isNotEmpty()){
            Text(
                text = match.superOverHeaderText,
                modifier = Modifier
                    .padding(start = 4.sdp,end = 4.sdp)
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxWidth()
                    .padding(start = 16.sdp, top = 8.sdp, bottom = 8.sdp)
                    .basicMarquee(iterations = Int.MAX_VALUE)
                ,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 12.ssp,
                maxLines = 1
            )
        }
        // The 4.sdp side padding matches the header and the footer, so the whole group lines up.
        Box(modifier = Modifier.padding(start = 4.sdp,end = 4.sdp).background(MaterialTheme.colorScheme.background).fillMaxWidth()) {

            // The whole card is the tap target. For racing a tap only shows a toast. Otherwise it
            // sets isSuperOver, clears marketId, calls initSet, and sets the match id and
            // tournament name before navigating to "market", so the market screen opens with these
            // values already in place.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .animateContentSize(
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = LinearOutSlowInEasing
                        )
                    )
                    .clickable {
                        if (isHorseRacing) {
                            ToastManager.success(context, "Please click specific event")
                        } else {
                            activity!!.appViewModel.isSuperOver = match.isSuperOver
                            Log.d("is superover : home", "" + match.isSuperOver)
                            activity!!.appViewModel?.marketId = null
                            activity!!.appViewModel?.initSet()
                            activity!!.appViewModel?.setMatchId(match.appMatchID.toString())
                            activity!!.appViewModel?.tournamentName = match.appTournament
                            activity!!.navController.navigate("market")
                        }
                    }
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.sdp, vertical = 2.sdp)
                        .fillMaxWidth()
                        .background(
                            shape = RoundedCornerShape(8.sdp),
                            color = MaterialTheme.colorScheme.surfaceDim
                        )
                        .padding(6.sdp)
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // In-play matches get a gradient of three fixed colours. Otherwise all
                        // three stops are greyLight, which gives a flat badge.
                        Box(
                            modifier = Modifier
                                .background(
                                    shape = RoundedCornerShape(8.sdp),
                                    brush = Brush.horizontalGradient(
                                        listOf(
                                            if (match.isAppInPlay) Color(0xFFCB457B) else greyLight,
                                            if (match.isAppInPlay) Color(0xFFC63F62) else greyLight,
                                            if (match.isAppInPlay) Color(0xFF763F9F) else greyLight
                                        )
                                    )
                                )
                                .width(60.sdp)
                                .height(40.sdp)
                                .padding(6.sdp)
                        ) {
                            // Both strings are formatted by DataUtils from appDate with the
                            // from_match_date pattern string. context!! throws if the global
                            // context is unset.
                            val dateLable = DataUtils.getTodayTomorrowDate(
                                context!!,
                                match.appDate,
                                context!!.getString(R.string.from_match_date)
                            )
                            val time = DataUtils.getTime(
                                context!!,
                                match.appDate,
                                context!!.getString(R.string.from_match_date)
                            )
                            // The two AnimatedVisibility blocks take opposite flags. As showInplay
                            // flips, one fades out while the other fades in, and at rest only one
                            // is visible.
                            Column(horizontalAlignment = Alignment.CenterHorizontally,modifier= Modifier.fillMaxWidth().align(Alignment.Center)) {
                                AnimatedVisibility(visible = !showInplay.value) {
                                    // MatchDateTimeContent receives both strings wrapped in
                                    // Ref.ObjectRef and returns a content lambda, which is invoked
                                    // on this AnimatedVisibility scope.
                                    MatchDateTimeContent(Ref.ObjectRef<String>().apply { element = dateLable }, match, Ref.ObjectRef<String>().apply { element = time }).invoke(this)
                                }

                                AnimatedVisibility(visible=showInplay.value, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                                    InPlayLabel(match).invoke(this)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.size(8.sdp))
                        Column {
                            Row(
                                Modifier,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = match.team1Name(),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 10.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 11.ssp,
                                    modifier = Modifier
                                        .widthIn(max = 180.sdp)
                                        .basicMarquee(iterations = Int.MAX_VALUE),
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.size(4.sdp))
                                // The vs icon is drawn only when a second team name exists.
                                if (match.team2Name().isNotEmpty()) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_vs_dark),
                                        contentDescription = "",
                                        modifier = Modifier.size(12.sdp),
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                                    )
                                }
                                // The weighted spacer pushes the star to the end of the row.
                                Spacer(modifier = Modifier.weight(1f))
                                // The favourite star appears only for app ids 1, 7, 9 and 11.
                                if (activity!!.appViewModel.appId == 1 || activity!!.appViewModel.appId == 7 || activity!!.appViewModel.appId == 9 || activity!!.appViewModel.appId == 11) {
                                    Image(painter = painterResource(id = if (match.isFav.value) R.drawable.ic_star_fill else R.drawable.ic_fav_star),
                                        contentDescription = "", modifier = Modifier
                                            .size(12.sdp)
                                            .clickable {
                                                // The state flips before the view model call, so the
                                                // icon changes at once.
                                                // CommonApp.instance?.appViewModel!! throws when
                                                // either the instance or its view model is null.
                                                if (match.isFav.value) {
                                                    match.isFav.value = false
                                                    CommonApp.instance?.appViewModel!!.removeFavMatch(
                                                        match.appMatchID
                                                    )
                                                } else {
                                                    match.isFav.value = true
                                                    CommonApp.instance?.appViewModel!!.addFavMatch(
                                                        match.appMatchID
                                                    )
                                                }
                                            }, colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground))
                                }
                            }
                            // A 6.sdp spacer stands in for the missing second team, so cards keep
                            // a similar height.
                            if (match.team2Name().isNotEmpty()) {
                                Text(
                                    text = match.team2Name(),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 10.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 11.ssp
                                )
                            }else{
                                Spacer(modifier= Modifier.size(6.sdp))
                            }
                            Row(modifier = Modifier.fillMaxWidth()) {
                                // appTournament!! throws when the tournament is null. The colour
                                // follows preferenceManager.darkMode rather than the theme alone.
                                Text(
                                    text = match.appTournament!!,
                                    color = if (preferenceManager.darkMode) Color.LightGray else MaterialTheme.colorScheme.secondary,
                                    fontSize = 9.ssp,
                                    lineHeight = 10.ssp,
                                    modifier = Modifier
                                        .weight(0.5f)
                                        .basicMarquee(iterations = Int.MAX_VALUE)
                                        .align(Alignment.Bottom)
                                )
                                Row() {
                                    // Each label appears only when the integer part of its count
                                    // is non-zero. The order is MO, F, M, BM, P, S. toInt
                                    // truncates, so a count of 0.7 shows nothing and 3.0 shows
                                    // "3".
                                    if (match.totalManualOdds.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "MO",
                                            match.totalManualOdds.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalFancy.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "F",
                                            match.totalFancy.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }


                                    if (match.totalMatchOdds.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "M",
                                            match.totalMatchOdds.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalBookMaker.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "BM",
                                            match.totalBookMaker.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalPremium.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "P",
                                            match.totalPremium.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalSportsBook.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "S",
                                            match.totalSportsBook.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                }
                            }
                            // For racing, each market gets its own item in a horizontal row under
                            // the card text.
                            if (isHorseRacing) {
                                Spacer(modifier = Modifier.size(8.sdp))
                                LazyRow(modifier = Modifier.fillMaxWidth()) {
                                    // items(count, key, contentType) is called with no key, so
                                    // items are identified by position. The content type comes
                                    // from InplayItemContentType over the same markets.
                                    items(match.markets.size, null, InplayItemContentType({ null }, match.markets)) {
                                        InplayMarketItem(match.markets, match, it)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // Closes the group with rounded bottom corners when this match ends a header group. It
        // uses the same route and sport condition as the header above.
        if (match.headerEnd) {
            if ((selectedSport.value.equals("In-play", true).or(currentRoute == "upcoming").or(currentRoute == "favourite"))) {
                Box(
                    modifier = Modifier
                        .padding( start = 4.sdp,end = 4.sdp)
                        .fillMaxWidth()
                        .height(10.sdp)
                        .background(

                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(bottomStart = 8.sdp,bottomEnd = 8.sdp)
                        )
                ) {

                }
            }
        }
    }


}

// Draws the label in a bordered box, with a circular badge holding the count at its top end.
@Composable
fun ItemFancyLable(lable: String, count: String) {
    // Both children share this Box, so the badge aligned to TopEnd overlaps the label box's
    // corner.
    Box {

        // The 6.sdp top padding and 4.sdp end padding leave the space that the badge hangs into.
        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 6.sdp, end = 4.sdp, bottom = 0.dp)
                .width(16.sdp)
                .height(13.sdp)
                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(4.sdp))
                .border(0.5.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(4.sdp))
                .padding(horizontal = 2.sdp, vertical = 0.dp)
        ) {
            Text(
                text = lable,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 7.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 8.ssp,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary, CircleShape)
                .align(Alignment.TopEnd)
        ) {
            // A one-character count gets 3.sdp side padding and a longer one 1.sdp, so "7" and
            // "12" end up with badges of similar width.
            Text(
                text = count,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 7.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 7.ssp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        horizontal = if (count.length == 1) 3.sdp else 1.sdp,
                        vertical = 1.sdp
                    )
            )
        }


    }
}

// One upcoming match card: for horse and greyhound racing a row of its markets, otherwise the
// tournament, start date, favourite toggle, team names and back/lay rates.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcommingMatchItem2(match: ActiveMatch) {

    // The same exact-case racing check as in InplayMatchItem2.
    val isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")
    val padding: Dp by remember { mutableStateOf(500.dp) }
    // Back boxes take their fill from this Animatable's current value, which starts at backColor
    // and is remembered per card. The lay boxes use animatableLayColor in the same way, starting
    // at layColor.
    val animatableBackColor = remember { Animatable(backColor) }
    // The measured size of the card, used to size the background image. It is DpSize.Zero until
    // the first measurement.
    var size by remember { mutableStateOf(DpSize.Zero) }
    // Converts the pixel size from onSizeChanged into dp below.
    val density = LocalDensity.current
    val animatableLayColor = remember { Animatable(layColor) }


    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
    ) {
        // Racing matches get a plain panel with the event name and a row of their markets. Other
        // sports get the full card with prices.
        if (isHorseRacing) {
            //HorseRacing UI
            Box(modifier = Modifier
                .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.surfaceDim,
                    RoundedCornerShape(8.sdp)
                )) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shows the part of team1Name before the first "|", or nothing when there is
                    // no "|". For example, "A | B" gives "A ".
                    Text(
                        modifier = Modifier.padding(start = 2.sdp),
                        text = if (match.team1Name().contains("|")) match.team1Name().substring(0, match.team1Name().indexOf("|")) else "",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 13.ssp,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.size(6.sdp))

                    LazyRow(modifier = Modifier.fillMaxWidth()) {
                        // No keys are given; the content type comes from
                        // UpcommingItemContentTypeLookup over the same markets.
                        items(match.markets.size, null, UpcommingItemContentTypeLookup(UpcommingItemDefaultKey, match.markets)) {
                            UpcommingMatchItem2ItemContent(match.markets, match)(this, it)
                        }
                    }
                }
            }
        } else {
            //Normal  other type UI
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .animateContentSize(tween(300, easing = LinearOutSlowInEasing))
                .clickable {
                    if (isHorseRacing) {
                        ToastManager.success(context, "Please click specific event")
                    } else {
                        // Follows the same order as the in-play card: the view model fields first,
                        // navigation last.
                        activity!!.appViewModel.isSuperOver = match.isSuperOver
                        activity!!.appViewModel?.marketId = null
                        activity!!.appViewModel?.initSet()
                        activity!!.appViewModel?.setMatchId(match.appMatchID.toString())
                        activity!!.appViewModel?.tournamentName = match.appTournament
                        activity!!.navController.navigate("market")
                    }
                }) {
                // The card's border and shadow use the primary colour, and onSizeChanged passes
                // the card's size to the background image.
                Box(
                    modifier = Modifier
                        .padding(8.sdp, 4.sdp, 8.sdp, 4.sdp)
                        .fillMaxWidth()
                        .advancedShadow(
                            color = MaterialTheme.colorScheme.primary,
                            borderRadius = 8.sdp,
                            offsetY = 3.sdp,
                            offsetX = 3.sdp,
                            spread = 1.7f
                        )
                        .background(
                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(8.sdp)
                        )
                        .border(
                            BorderStroke(
                                1.sdp, MaterialTheme.colorScheme.primary
                            ), RoundedCornerShape(8.sdp)
                        )
                        .onSizeChanged {
                            // Converts the measured pixels to dp with the current density. Writing
                            // size triggers a recomposition, so the background image takes its
                            // real size from the second frame on.
                            size =
                                DpSize(
                                    with(density) { it.width.toDp() },
                                    with(density) { it.height.toDp() })
                        }
                ) {
                    val imageLoader = LocalImageLoader.current
                    // The request loads DataUtils.getSportsBackgroundImage for the sport.
                    // appSport!! throws when the sport is null.
                    val painter = ImageRequest
                        .Builder(LocalContext.current)
                        .data(DataUtils.getSportsBackgroundImage(match.appSport!!))
                        .build()
                    // Drawn at half alpha on a black rounded background and cropped, which darkens
                    // the image behind the card text.
                    Image(
                        modifier = Modifier
                            .width(size.width)
                            .height(size.height)
                            .background(Color.Black, RoundedCornerShape(8.sdp))
                            .clip(RoundedCornerShape(8.sdp)),
                        painter = rememberImagePainter(painter, imageLoader),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        alpha = 0.5f,
                    )
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 6.sdp, top = 6.sdp, end = 6.sdp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(modifier = Modifier.weight(0.6f)) {
                                Box(
                                    modifier = Modifier
                                        .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                        .padding(4.sdp)
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            text = match.appTournament!!,
                                            color = Color.White,
                                            fontSize = 9.ssp,
                                            fontWeight = FontWeight.Medium,
                                            lineHeight = 13.ssp,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }

                            Box(
                                modifier = Modifier
                                    .padding(end = 6.sdp)
                                    .advancedShadow(
                                        borderRadius = 4.sdp,
                                        offsetY = 2.sdp,
                                        offsetX = 2.sdp,
                                        spread = 1.1f
                                    )
                                    .background(colorSecondary, RoundedCornerShape(4.sdp))
                                    .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(4.sdp))
                                    .padding(4.sdp)
                            ) {
                                // appDate!! throws when the date is null, before the formatting
                                // below runs.
                                Log.d("date format : ", match.appDate!!)
                                val currentDate = DataUtils.getTodayTomorrowDate(context!!, match.appDate,context!!.getString(R.string.from_match_date))
                                val time = DataUtils.getTime(context!!, match.appDate,context!!.getString(R.string.from_match_date))
                                // If the two calls return "Today" and "18:30", the badge reads
                                // "Today, 18:30".
                                val strDate = "$currentDate, $time"
                                Text(
                                    modifier = Modifier.align(Alignment.Center),
                                    text = strDate,
                                    fontSize = 9.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 13.ssp
                                )
                            }

                            // A box with the TV icon; it has no click handler.
                            Box(modifier = Modifier
                                .advancedShadow(
                                    color = Color.Black,
                                    borderRadius = 4.sdp,
                                    spread = 2f
                                )
                                .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                .border(
                                    BorderStroke(0.8f.dp, Color.White),
                                    RoundedCornerShape(4.sdp)
                                )
                                .height(18.sdp)
                                .width(20.sdp)
                            ) {
                                Image(painter = painterResource(id = R.drawable.ic_tv), contentDescription = "", modifier = Modifier
                                    .size(10.sdp)
                                    .align(Alignment.Center), colorFilter = ColorFilter.tint(Color.White)
                                )
                            }
                            Spacer(modifier = Modifier.size(6.sdp))

                            // The heart box toggles the favourite. Like the star in
                            // InplayMatchItem2, it flips the state before calling the view model.
                            Box(
                                modifier = Modifier
                                    .advancedShadow(
                                        color = Color.Black,
                                        borderRadius = 4.sdp,
                                        spread = 2f
                                    )
                                    .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(0.8f.dp, Color.White),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .height(18.sdp)
                                    .width(20.sdp)
                                    .clickable {
                                        if (match.isFav.value) {
                                            match.isFav.value = false
                                            CommonApp.instance?.appViewModel!!.removeFavMatch(match.appMatchID)
                                        } else {
                                            match.isFav.value = true
                                            CommonApp.instance?.appViewModel!!.addFavMatch(match.appMatchID)
                                        }
                                    }
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_heart_fill),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .align(Alignment.Center),
                                    colorFilter = ColorFilter.tint(if (match.isFav.value) colorAccent else Color.White)
                                )

                            }
                            Spacer(modifier = Modifier.size(4.sdp))
                        }

                        Column(modifier = Modifier.padding(top = 6.sdp, bottom = 6.sdp, end = 6.sdp)) {
                            Row {
                                if (!isHorseRacing) {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                colorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        // The boolean is true for the first team's icon and false
                                        // for the second. A placeholder drawable shows while coil
                                        // loads the image.
                                        Image(
                                            painter = rememberImagePainter(
                                                data = DataUtils.getSportsIconsBackgroundImage(match.appSport!!, true),
                                                builder = { placeholder(R.drawable.bg_image_placeholder) }
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.sdp)
                                                .align(Alignment.CenterEnd)
                                        )
                                    }
                                    Spacer(modifier = Modifier.size(4.sdp))
                                }
                                if (isHorseRacing) {
                                    Spacer(modifier = Modifier.size(8.sdp))
                                }
                                Text(
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .weight(2f)
                                        .basicMarquee(iterations = Int.MAX_VALUE),
                                    text = match.team1Name(),
                                    color = colorAccent2,
                                    fontSize = 11.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 13.ssp,
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.size(6.sdp))
                            }
                            Spacer(modifier = Modifier.size(6.sdp))
                            // The second team row is skipped when team2Name is empty.
                            if (match.team2Name().length > 0) {
                                Row {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                colorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        Image(
                                            painter = rememberImagePainter(
                                                data = DataUtils.getSportsIconsBackgroundImage(match.appSport!!, false),
                                                builder = { placeholder(R.drawable.bg_image_placeholder) }
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.sdp)
                                                .rotate(360f)
                                                .align(Alignment.CenterEnd)
                                        )
                                    }
                                    Spacer(modifier = Modifier.size(4.sdp))
                                    Text(
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .weight(2f)
                                            .basicMarquee(iterations = Int.MAX_VALUE),
                                        text = match.team2Name(),
                                        color = colorAccent,
                                        fontSize = 11.ssp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 13.ssp,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.size(6.sdp))
                                }
                            }
                        }

                        // Six price boxes in three back/lay pairs, in the order back1, lay1,
                        // back3, lay3, back2, lay2, so pair 3 sits in the middle. A rate of 0.0
                        // means no price: the box loses its fill and shadow and shows "-".
                        // Otherwise Utility.formatRate formats the value.
                        if (!isHorseRacing) {
                            Row(
                                modifier = Modifier.padding(start = 6.sdp, bottom = 8.sdp, end = 6.sdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A backRate1 of 0.0 gives a transparent box without shadow that
                                // shows "-".
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate1.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate1.value == 0.0) Color.Transparent else animatableBackColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate1.value == 0.0) "-" else Utility.formatRate(match.backRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate1.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate1.value == 0.0) Color.Transparent else animatableLayColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate1.value == 0.0) "-" else Utility.formatRate(match.layRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                // Spacers separate the pairs.
                                Spacer(modifier = Modifier.size(2.sdp))
                                // The middle pair reads backRate3 and layRate3.
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate3.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate3.value == 0.0) Color.Transparent else animatableBackColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate3.value == 0.0) "-" else Utility.formatRate(match.backRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate3.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate3.value == 0.0) Color.Transparent else animatableLayColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate3.value == 0.0) "-" else Utility.formatRate(match.layRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.size(2.sdp))
                                // The last pair reads backRate2 and layRate2.
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate2.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate2.value == 0.0) Color.Transparent else animatableBackColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate2.value == 0.0) "-" else Utility.formatRate(match.backRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate2.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate2.value == 0.0) Color.Transparent else animatableLayColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate2.value == 0.0) "-" else Utility.formatRate(match.layRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Does nothing when offline. Otherwise it posts the banner token as "secretKey" to bannerUrl on a
 * fresh Job with Dispatchers.IO, and the handler prints any exception, including one from a null
 * auth token. bannerUrl.toString() turns a null url into the text "null".
 */
fun getWebBanner(bannerUrl: String?) {
    if (Utility.isNetworkConnected(context!!)) {
        val job = Job()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }

        CoroutineScope(job + Dispatchers.IO).launch(exceptionHandler) {
            val banner = JsonObject()
                 banner.addProperty("secretKey", preferanceManager!!.bannerToken);
            val response = homeViewModel!!.getWebBanner(bannerUrl.toString(), preferanceManager!!.keyAuthToken!!, banner);

            // Runs on the IO thread, so the banner state is written from there.
            handleBannerResponse(response)
        }
    }
}


/**
 * Turns each result item into a Banner, appends it to bannerList and collects the promotion
 * banners. A null response or a null result changes nothing. An exception is printed; banners
 * appended before it stay, and the save below is skipped.
 */
fun handleBannerResponse(response: WebBannerResponse?) {
    try {
        if (response != null) {
            if (response.result != null) {
                for (item in response.result!!) {
                    // Each item becomes a new Banner; its fields are copied one by one.
                    val banner = Banner()
                    banner.bti = item.title
                    banner.bi = item.url
                    banner.url = item.redirecturl
                    banner.targetWindow = item.targetWindow

                    // Builds a new list for each item, so every assignment is a fresh value and
                    // SetUpBanner sees each append. With n items, that is n writes.
                    bannerList.value = bannerList.value + banner

                    // The match is case-sensitive, so "promotion" is not collected.
                    if (item.position.equals("Promotion", ignoreCase = false)) {
                        promotionBannerList?.add(banner)
                    }
                }
                // Saved once after the loop, with every promotion banner collected so far.
                preferanceManager?.setList("DcoPromotionBanner", promotionBannerList)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Raises the loader, then fetches active markets on Dispatchers.IO and passes them to
 * handleActiveMarketResponse, whose finally block lowers the loader again. When offline, the
 * loader is lowered straight away.
 */
fun getMatches(isFromHome: Boolean) {
    showLoader(true)
    if (Utility.isNetworkConnected(context!!)) {
        // Catches what escapes the coroutine and lowers the loader on the UI thread.
        val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            activity!!.runOnUiThread {
                showLoader(false)
            }
        }
        // Each call gets a fresh Job, so the request is not cancelled when the screen leaves
        // composition.
        CoroutineScope(Dispatchers.IO + Job() + handler).launch(handler) {
            try {
                // Returns without a request when the view model, the preference manager, the app
                // url or the auth token is missing.
                if (homeViewModel == null || preferanceManager == null || preferanceManager!!.appUrl == null) {
                    return@launch
                }
                if (preferanceManager!!.keyAuthToken == null) {
                    return@launch
                }
                val response = homeViewModel!!.getActiveMarket(
                    preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!
                )
                handleActiveMarketResponse(response, isFromHome)
            } catch (th: Exception) {
                th.printStackTrace()
                showLoader(false)
            }
        }
    } else {
        showLoader(false)
    }
}

/**
 * Acts only on status 200 with a non-empty match list; otherwise only the finally block runs. The
 * steps run in a fixed order: new tabs, sport lists, selectedSport, updateMatchLists, market
 * subscriptions, the side-drawer filter, then startRateSignalR. updateMatchLists filters by
 * selectedSport, so the sport must be chosen before it runs. handleSideDrawerLogic runs after it,
 * so a tab the user picked replaces the default filter.
 */
suspend fun handleActiveMarketResponse(response: ActiveMatchResponse?, isFromHome: Boolean) {
    try {
        if (response != null && response.statusCode == 200 && !response.getMatchList.isNullOrEmpty()) {
            // Read once here and passed on to updateMatchLists, so both steps use the same route.
            val currentRoute = activity?.navController?.currentBackStackEntry?.destination?.route

            // Falls back to an empty snapshot list when the app view model or its sport list is
            // missing.
            val sportList = CommonApp.instance?.appViewModel?.sportList ?: mutableStateListOf()

            // isFromHome is passed on to DataUtils.getNewTabs12. activity!! throws if the global
            // is unset; the catch prints it and the finally block hides the loader.
            val newTabs12 = DataUtils.getNewTabs12(response.getMatchList!!, sportList, activity!!.appViewModel, activity!!.preferenceManager, activity!!.lastSavedScore, isFromHome)

            activity?.let {
                // The activity's list is emptied and refilled in place, not replaced.
                it.sportList.value.clear()
                it.sportList.value.addAll(newTabs12)

                if (it.appViewModel.appId == 19 || it.appViewModel.appId == 21){
                    landingSportList.value.clear()
                    landingSportList.value.addAll(newTabs12)
                }
                // drawerSportList gets the same list object as sportList.value, so a later
                // in-place change to one shows in the other.
                it.drawerSportList.value = it.sportList.value

            }

             // App 21 keeps the landing page's sport unless none has been chosen yet
             if ((activity!=null && activity?.appViewModel!=null && activity?.appViewModel?.appId == 21 && landingSelectedSport.isEmpty())
                 || activity?.appViewModel?.appId != 21) {
                 // On "sports_page" and "landingPage" the first tab's sport is chosen, or
                 // "In-play" when there are no tabs. On any other route the choice is "In-play".
                 // For example, route "sports_page" with tabs Cricket and Soccer gives "Cricket".
                 selectedSport.value =
                     if(currentRoute == "sports_page" || currentRoute == "landingPage") {
                         if(activity!!.sportList.value.isNotEmpty()) {
                             activity!!.sportList.value[0].appSport!!
                         } else {
                             "In-play"
                         }
                     } else {
                         "In-play"
                     }
             }

            updateMatchLists(newTabs12, currentRoute)

            // Runs after updateMatchLists, so the new in-play and upcoming lists are the ones
            // subscribed.
            subscribeToMarkets(inPlayMatchList, upCommingMatchList)

            if (fromSideDrawer) {
                handleSideDrawerLogic(sideActiveSport)
            }

            // Lowered after every successful refresh, whether or not the drawer logic ran.
            fromSideDrawer = false

            // Started only after the markets have joined their groups.
            activity!!.startRateSignalR()

            Log.d("match data :"," "+matchList.size)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        showLoader(false)
    }
}

/**
 * Rebuilds every match list from the new tabs in this order: the app view model's matchStringList
 * and allmatchList, the home view model's observableMatchList, the in-play and upcoming lists,
 * then the displayed matchList and upmatchList. Each list is derived from the one before it, so
 * the order has to hold.
 */
suspend fun updateMatchLists(data: List<ActiveSport>, currentRoute: String?) {
    val appViewModel = CommonApp.instance?.appViewModel
    // With no app view model the first steps are skipped and observableMatchList ends up empty.
    appViewModel?.matchStringList?.clear()
    appViewModel?.matchStringList?.addAll(data)
    appViewModel?.allmatchList = DataUtils.getAllSportsMatches(appViewModel?.matchStringList ?: arrayListOf())

    homeViewModel?.observableMatchList?.clear()
    homeViewModel?.observableMatchList?.addAll(CommonApp.instance?.appViewModel?.allmatchList ?: emptyList())

    inPlayMatchList.clear()
    inPlayMatchList.addAll(DataUtils.getInplayMatches(homeViewModel?.observableMatchList ?: emptyList()))

    upCommingMatchList.clear()
    // A null result from getUpComingMatches becomes an empty list.
    upCommingMatchList.addAll(DataUtils.getUpComingMatches(homeViewModel?.observableMatchList ?: emptyList()) ?: emptyList())

    matchList.clear()

    // Only the sports and landing routes filter in-play matches by sport; elsewhere every in-play
    // match is shown. upmatchList below is filtered by selectedSport on every route.
    if(currentRoute == "sports_page" || currentRoute == "landingPage") {
        matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, selectedSport.value))
    } else {
        matchList.addAll(inPlayMatchList)
    }

    upmatchList.clear()
    upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList, selectedSport.value))
}

/**
 * Returns without subscribing when the home view model or the activity's notificationSignalR is
 * missing. Otherwise every market of every in-play match goes through subscribeMarket, followed by
 * every market of every upcoming match.
 */
suspend fun subscribeToMarkets(inPlayMatches: List<ActiveMatch>, upcomingMatches: List<ActiveMatch>) {
    val viewModel = homeViewModel ?: return
    val notificationSignalR = activity?.notificationSignalR ?: return

    inPlayMatches.forEach { match ->
        match.markets.forEach { market ->
            subscribeMarket(viewModel, notificationSignalR, market)
        }
    }

    upcomingMatches.forEach { match ->
        match.markets.forEach { market ->
            subscribeMarket(viewModel, notificationSignalR, market)
        }
    }
}

// Joins the market's SignalR group only once per bet id
private fun subscribeMarket(viewModel: HomeViewModel, notificationSignalR: NotificationSignalR, market: ActiveMarket) {
    // subScribeMarketList lives on the view model and is not cleared here, so markets joined on an
    // earlier refresh are not joined again. For example, a market with bet id "A" in both lists is
    // joined once.
    if (!viewModel.subScribeMarketList.contains(market.appBetID)) {
        notificationSignalR.onMarketAddToGroupEvent(market.appMatchID, market.appBetID)
        viewModel.subScribeMarketList.add(market.appBetID)
    }
}

/**
 * Applies the side-drawer choice to the freshly built lists. In-play (ignoring case) shows
 * everything; any other sport filters both lists by that sport. appSport!! throws when the sport
 * has no name.
 */
suspend fun handleSideDrawerLogic(sideActiveSport: ActiveSport) {
    if (sideActiveSport.appSport.equals("In-Play", ignoreCase = true)) {
        matchList.clear()
        matchList.addAll(inPlayMatchList)

        upmatchList.clear()
        upmatchList.addAll(upCommingMatchList)
    } else {
        matchList.clear()
        matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, sideActiveSport.appSport!!))

        upmatchList.clear()
        upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList, sideActiveSport.appSport!!))
    }
    selectedSport.value = sideActiveSport.appSport!!
}

/**
 * Called from both the main thread and IO coroutines. loaderVisible must already be initialized,
 * or this throws.
 */
fun showLoader(status: Boolean) {
    loaderVisible.value = status
}

/**
 * For each match in observableMatchList, finds the markets whose appCentralizationID equals the
 * message's "mi" exactly, and replaces the match's three back/lay rate pairs and their volumes
 * from the message. Runner 0 fills pair 1 and runner 1 fills pair 2; every later runner overwrites
 * pair 3, so the last one remains there. Any exception, such as a missing "mi" or a rate that is
 * not a number, is logged and ends the whole update.
 */
fun setDashboardData(jsonObject: JsonObject) {
    try {
        // observableMatchList!! throws when homeViewModel is null; the catch logs it.
        if (homeViewModel?.observableMatchList!!.size > 0) {
            for (activeMatch in homeViewModel?.observableMatchList!!) {
                for (activeMarket in activeMatch.markets!!) {
                    if (activeMarket.appCentralizationID.equals(
                            jsonObject["mi"].asString,
                            ignoreCase = false
                        )
                    ) {
                        // The whole message is parsed into a Map again for each matching market.
                        val gson = Gson()
                        val type = object : TypeToken<Map<*, *>>() {}.type
                        val runningMarket = gson.fromJson<Map<*, *>>(jsonObject.toString(), type)
                        // One MarketDetail per runner group, in the order the runners first appear
                        // in "rt".
                        val marketRunnerInformation = setDashboardMarketRunnerInformation(runningMarket)
                        // All twelve values start at 0.0 for each matching market, so a pair with
                        // no runner is cleared to 0.0.
                        var backRate1: Double = 0.toDouble()
                        var backRate2: Double = 0.toDouble()
                        var backRate3: Double = 0.toDouble()
                        var layRate1: Double = 0.toDouble()
                        var layRate2: Double = 0.toDouble()
                        var layRate3: Double = 0.toDouble()
                        var br1: Double = 0.toDouble()
                        var lr1: Double = 0.toDouble()
                        var br2: Double = 0.toDouble()
                        var lr2: Double = 0.toDouble()
                        var br3: Double = 0.toDouble()
                        var lr3: Double = 0.toDouble()
                        for (m in marketRunnerInformation.indices) {
                            // An empty string counts as 0.0. A null field throws at !!, and a
                            // non-numeric one throws NumberFormatException; both end the update in
                            // the catch.
                            val backRateValue1 =
                                if (marketRunnerInformation[m].backRate1!!.isEmpty()) 0.0 else marketRunnerInformation[m].backRate1!!.toDouble()
                            val backRateValue2 =
                                if (marketRunnerInformation[m].backRate2!!.isEmpty()) 0.0 else marketRunnerInformation[m].backRate2!!.toDouble()
                            val backRateValue3 =
                                if (marketRunnerInformation[m].backRate3!!.isEmpty()) 0.0 else marketRunnerInformation[m].backRate3!!.toDouble()
                            val layRateValue1 =
                                if (marketRunnerInformation[m].layRate1!!.isEmpty()) 0.0 else marketRunnerInformation[m].layRate1!!.toDouble()
                            val layRateValue2 =
                                if (marketRunnerInformation[m].layRate2!!.isEmpty()) 0.0 else marketRunnerInformation[m].layRate2!!.toDouble()
                            val layRateValue3 =
                                if (marketRunnerInformation[m].layRate3!!.isEmpty()) 0.0 else marketRunnerInformation[m].layRate3!!.toDouble()
                            // Indexes 2 and above all land in else, so with four runners the
                            // fourth overwrites the third's values in pair 3.
                            when (m) {
                                0 -> {
                                    // The helper max skips zeros, so (0.0, 1.9, 2.1) gives 2.1.
                                    backRate1 = max(backRateValue1, backRateValue2, backRateValue3)
                                    // The volume is the amount stored next to the field the chosen
                                    // rate came from.
                                    br1 = getVolumeFromRate(marketRunnerInformation[m], backRate1, true)
                                    // The helper min skips zeros, so (0.0, 2.2, 2.0) gives 2.0
                                    // instead of 0.0.
                                    layRate1 = min(layRateValue1, layRateValue2, layRateValue3)
                                    lr1 = getVolumeFromRate(marketRunnerInformation[m], layRate1, false)
                                }

                                1 -> {
                                    backRate2 = max(backRateValue1, backRateValue2, backRateValue3)
                                    br2 = getVolumeFromRate(marketRunnerInformation[m], backRate2, true)
                                    layRate2 = min(layRateValue1, layRateValue2, layRateValue3)
                                    lr2 = getVolumeFromRate(marketRunnerInformation[m], layRate2, false)
                                }

                                else -> {
                                    backRate3 = max(backRateValue1, backRateValue2, backRateValue3)
                                    br3 = getVolumeFromRate(marketRunnerInformation[m], backRate3, true)
                                    layRate3 = min(layRateValue1, layRateValue2, layRateValue3)
                                    lr3 = getVolumeFromRate(marketRunnerInformation[m], layRate3, false)
                                }
                            }
                        }
                        // Each write goes to a state, so cards showing this match recompose with
                        // the new prices.
                        activeMatch.backRate1.value = backRate1
                        activeMatch.layRate1.value = layRate1
                        activeMatch.backRate2.value = backRate2
                        activeMatch.layRate2.value = layRate2
                        activeMatch.backRate3.value = backRate3
                        activeMatch.layRate3.value = layRate3
                        activeMatch.vbackRate1.value = br1
                        activeMatch.vlayRate1.value = lr1
                        activeMatch.vbackRate2.value = br2
                        activeMatch.vlayRate2.value = lr2
                        activeMatch.vbackRate3.value = br3
                        activeMatch.vlayRate3.value = lr3
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.d("cids = error ", e.message ?: e.toString())
    }
}

fun getVolumeFromRate(marketDetail: MarketDetail, rate: Double, isBack: Boolean): Double {
    if (isBack) {
        if (rate.toString() == marketDetail.backRate1) {
            return marketDetail.totalBackAmount1!!.toDouble()
        } else if (rate.toString() == marketDetail.backRate2) {
            return marketDetail.totalBackAmount2!!.toDouble()
        } else if (rate.toString() == marketDetail.backRate3) {
            return marketDetail.totalBackAmount3!!.toDouble()
        }
    } else {
        if (rate.toString() == marketDetail.layRate1) {
            return marketDetail.totalLayAmount1!!.toDouble()
        } else if (rate.toString() == marketDetail.layRate2) {
            return marketDetail.totalLayAmount2!!.toDouble()
        } else if (rate.toString() == marketDetail.layRate3) {
            return marketDetail.totalLayAmount3!!.toDouble()
        }
    }
    return 0.0
}

/**
 * Returns the largest non-zero value, treating 0.0 as no price, and 0.0 when all three are zero.
 * For example, (1.5, 0.0, 2.0) gives 2.0 and (0.0, 0.0, 3.2) gives 3.2.
 */
fun max(a: Double, b: Double, c: Double): Double {
    if (a == 0.0 && b == 0.0 && c == 0.0) {
        return 0.0
    } else if (a == 0.0 && b > 0.0 && c > 0.0) {
        return maxOf(b, c)
    } else if (a > 0.0 && b == 0.0 && c > 0.0) {
        return maxOf(a, c)
    } else if (a > 0.0 && b > 0.0 && c == 0.0) {
        return maxOf(a, b)
    } else if (a == 0.0 && b == 0.0 && c > 0.0) {
        return c
    } else if (a > 0.0 && b == 0.0 && c == 0.0) {
        return a
    } else if (a == 0.0 && b > 0.0 && c == 0.0) {
        return b
    }
    // Reached when none of the three is zero, and also when any is negative; plain maxOf then
    // decides.
    return maxOf(a, b, c)
}

/**
 * Groups the "rt" entries of a parsed message by their "si" value and builds one MarketDetail per
 * group, with up to three rates and amounts on each side. Groups follow the order in which their
 * first entry appears in "rt"; this order is what ties indexes 0, 1 and 2 in setDashboardData to
 * runners. A missing "rt", or one that is not a list, gives an empty result.
 */
fun setDashboardMarketRunnerInformation(runningMarket: Map<*, *>): MutableList<MarketDetail> {

    val dashboardMarketsList: MutableList<MarketDetail> = arrayListOf()
    val marketsList: MutableList<List<Any?>> = ArrayList()
    if (runningMarket.containsKey("rt")) {
        val rateCount =
            if (runningMarket["rt"] is List<*>) runningMarket["rt"] as List<*> else null
        if (rateCount != null) {
            // Entries that are not maps, or that have no "si", are left out of the grouping.
            val countList =
                rateCount.mapNotNull { (it as? Map<*, *>)?.get("si") }
            // distinct keeps first-seen order, so rt = [si a, si b, si a] gives group a (entries 1
            // and 3) and then group b (entry 2). Each key rescans the whole list.
            for (count in countList.distinct()) {
                val list = rateCount.filter { (it as? Map<*, *>)?.get("si") == count }
                if (list.isNotEmpty()) {
                    marketsList.add(list)
                }
            }
        }
    }

    if (marketsList.isNotEmpty()) {
        for (list in marketsList) {
            // "ib" is compared with the Boolean values true and false, so an entry whose "ib" is
            // missing or not a boolean ends up in neither list.
            val lay =
                list.filter { (it as? LinkedTreeMap<*, *>)?.get("ib") == true }
            val back =
                list.filter { (it as? LinkedTreeMap<*, *>)?.get("ib") == false }
            val marketDetail = MarketDetail()
            // A group with no entry on either side is skipped, so the groups after it move up one
            // index.
            if (lay.isNotEmpty() || back.isNotEmpty()) {
                // Back prices: highest rate first; lay prices: lowest rate first
                val backObject = lay.sortedByDescending { (it as? LinkedTreeMap<*, *>)?.get("re") as Comparable<Any> }
                // Entries with "ib" true are sorted by "re" from high to low into backObject and
                // feed the backRate fields. Entries with "ib" false are sorted from low to high
                // into layObject and feed the layRate fields. A missing "re" fails the Comparable
                // cast outside the try blocks, which ends the caller's update.
                val layObject = back.sortedBy { (it as? LinkedTreeMap<*, *>)?.get("re") as Comparable<Any> }
                for (i in 0..2) {
                    try {
                        var backRate = ""
                        var vbackRate = ""
                        if (i < backObject.size) {
                            // Gson reads JSON numbers into a Map as Double, so a rate of 2 arrives
                            // here as "2.0". That is the same text getVolumeFromRate builds from a
                            // Double.
                            backRate = (backObject[i] as? LinkedTreeMap<*, *>)?.get("re").toString()
                            vbackRate = (backObject[i] as? LinkedTreeMap<*, *>)?.get("rv").toString()
                        }
                        when (i) {
                            0 -> {
                                // A value that parses to 0.0 is stored as "", which
                                // setDashboardData reads back as 0.0.
                                marketDetail.backRate1 = if (backRate.toDoubleOrNull() == 0.0)"" else backRate
                                marketDetail.totalBackAmount1 =
                                    if (vbackRate.toDoubleOrNull() == 0.0) "" else vbackRate
                            }
                            1 -> {
                                marketDetail.backRate2 = if (backRate.toDoubleOrNull() == 0.0)"" else backRate
                                marketDetail.totalBackAmount2 =
                                    if (vbackRate.toDoubleOrNull() == 0.0) "" else vbackRate
                            }
                            else -> {
                                marketDetail.backRate3 = if (backRate.toDoubleOrNull() == 0.0)"" else backRate
                                marketDetail.totalBackAmount3 =
                                    if (vbackRate.toDoubleOrNull() == 0.0) "" else vbackRate
                            }
                        }
                    } catch (e: Exception) {
                        // Each side of each slot has its own try, so one bad value leaves the
                        // other side and the other slots filled.
                        println("Error in setmarketRunnerinformation vBackRate For Loop - Dashboard $e")
                    }
                    try {
                        var layRate = ""
                        var vlayRate = ""
                        if (i < layObject.size) {
                            layRate = (layObject[i] as? LinkedTreeMap<*, *>)?.get("re").toString()
                            vlayRate = (layObject[i] as? LinkedTreeMap<*, *>)?.get("rv").toString()
                        }
                        when (i) {
                            0 -> {
                                marketDetail.layRate1 = if (layRate.toDoubleOrNull() == 0.0)"" else layRate
                                marketDetail.totalLayAmount1 =
                                    if (vlayRate.toDoubleOrNull() == 0.0) "" else vlayRate
                            }
                            1 -> {
                                marketDetail.layRate2 =
                                    if (layRate.toDoubleOrNull() == 0.0)"" else layRate
                                marketDetail.totalLayAmount2 =
                                    if (vlayRate.toDoubleOrNull() == 0.0) "" else vlayRate
                            }
                            else -> {
                                marketDetail.layRate3 =
                                    if (layRate.toDoubleOrNull() == 0.0)"" else layRate
                                marketDetail.totalLayAmount3 =
                                    if (vlayRate.toDoubleOrNull() == 0.0) "" else vlayRate
                            }
                        }
                    } catch (e: Exception) {
                        println("Error in setmarketRunnerinformation vLayRate For Loop - Dashboard $e")
                    }
                }
                // Added once for each group that has at least one side.
                dashboardMarketsList.add(marketDetail)
            }
        }
    }
    return dashboardMarketsList
}

/**
 * Shows the promotion banners in an accompanist pager whose 35.sdp side padding lets the
 * neighbouring pages show at the edges. It starts on page 2 when there are more than two banners,
 * so with five banners the third is shown first, and on page 0 otherwise. pageCount is read at
 * composition, and changes to the snapshot list recompose the pager.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Carousel() {
    val scope = rememberCoroutineScope()
    val pageCount = promotionBannerData.size
    val pagerState = com.google.accompanist.pager.rememberPagerState (
        initialPage = if (promotionBannerData.size > 2)2 else 0
    )
    val contentPadding= PaddingValues(horizontal = 35 .sdp)

    HorizontalPager(
        count = pageCount,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),

        state = pagerState,
        contentPadding = contentPadding
    ) { index ->

        AsyncImage(model = ImageRequest.Builder(LocalContext.current)
            .data(promotionBannerData[index].bi).build(),
            modifier = Modifier
                .padding(start = 5.sdp, end = 5.sdp, top = 5.sdp, bottom = 5.sdp)
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(10.sdp))
                .background(color = MaterialTheme.colorScheme.background)
                .clickable {
                },
            contentScale = ContentScale.FillBounds,
            contentDescription = ""
        )
    }
}

/**
 * For each match in observableMatchList whose centralization id equals "mi" and whose "rt" is
 * non-empty, groups the rate entries per runner, writes the best back and lay of up to three
 * groups into the match, and passes the same values to updateRateUi. homeViewModel!! throws when
 * the global is unset, and nothing catches here, so a malformed message throws to the caller.
 */
fun setSignalRData(jsonObject: JsonObject) {
    if (homeViewModel!!.observableMatchList.isNotEmpty()) {
        // Rates are shared across all matches of this update
        var minval0 = 0.0
        var minval1 = 0.0
        var minval = 0.0
        var minval2 = 0.0
        var minval3 = 0.0
        var minval4 = 0.0
        homeViewModel!!.observableMatchList.forEach {
            if (it.getAppCentralizationID().equals(
                    jsonObject["mi"].asString,
                    ignoreCase = false
                ) && !jsonObject["rt"].isJsonNull && jsonObject["rt"].asJsonArray
                    .size() > 0
            ) {
                val rateArray = jsonObject["rt"].asJsonArray
                if (rateArray.size() > 0) {
                    // LinkedHashMap keeps insertion order, so groups are iterated in the order
                    // their first entry was added.
                    val groupedLists: HashMap<String, ArrayList<RateObj>> = LinkedHashMap()
                    for (k in 0 until rateArray.size()) {
                        val rateJsonObject: JsonObject = rateArray[k].asJsonObject
                        // Each entry is also parsed into a RateObj. appSelectionID_BF!! and
                        // isBack!! below throw when the entry lacks those values.
                        val obj = Gson().fromJson(rateJsonObject.toString(), RateObj::class.java)
                        val groupkey: String = rateJsonObject["si"].toString()
                        if (groupedLists.containsKey(groupkey)) {
                            val ar: ArrayList<RateObj>? =
                                groupedLists[rateJsonObject["si"].toString()]
                            ar?.add(obj)
                            groupedLists[obj.appSelectionID_BF!!] = ar!!

                        } else {
                            val ar: ArrayList<RateObj> = ArrayList()
                            ar.add(obj)
                            groupedLists[obj.appSelectionID_BF!!] = ar
                        }
                    }
                    var j = 0
                    for ((key, value) in groupedLists) {

                        val marketBid: ArrayList<RateObj> = ArrayList()
                        val marketAsk: ArrayList<RateObj> = ArrayList()
                        for (entry: RateObj in value) {
                            // true goes to marketBid and false to marketAsk.
                            if (entry.isBack!!) {
                                marketBid.add(entry)
                            } else {
                                marketAsk.add(entry)
                            }
                        }
                        // Groups are taken in the order their runners first appear in "rt". The
                        // first group fills pair 1, the second fills pair 2, and every later group
                        // overwrites pair 3, so only the last one remains there. Back takes the
                        // highest rate and lay the lowest, as on the dashboard.
                        if (j == 0) {
                            // Each group needs at least one back and one lay entry, because maxOf
                            // and minOf throw NoSuchElementException on an empty list.
                            minval0 = marketBid.maxOf { it.appRate!! }
                            minval = marketAsk.minOf { it.appRate!! }
                        } else if (j == 1) {
                            minval1 = marketBid.maxOf { it.appRate!! }
                            minval2 = marketAsk.minOf { it.appRate!! }
                        } else {
                            minval3 = marketBid.maxOf { it.appRate!! }
                            minval4 = marketAsk.minOf { it.appRate!! }
                        }
                        j += 1

                    }
                    // Writes directly into the matching item of observableMatchList.
                    it.backRate1.value = minval0
                    it.layRate1.value = minval
                    it.backRate2.value = minval1
                    it.layRate2.value = minval2
                    it.backRate3.value = minval3
                    it.layRate3.value = minval4
                    val mProductID: String = it.getAppCentralizationID()!!
                    // Repeats the six values for the items with the same id in the displayed
                    // lists.
                    updateRateUi(
                        minval0,
                        minval,
                        minval1,
                        minval2,
                        minval3,
                        minval4,
                        mProductID
                    )
                } else {
                    it.backRate1.value = 0.0
                    it.layRate1.value = 0.0
                    it.backRate2.value = 0.0
                    it.layRate2.value = 0.0
                    it.backRate3.value = 0.0
                    it.layRate3.value = 0.0
                }
            }
        }
    }
}

/**
 * Copies six prices into every item of matchList and of upmatchList whose centralization id equals
 * cId exactly. Items with a null id never match, and a match present in both lists is written
 * twice.
 */
fun updateRateUi(
    back1: Double,
    lay1: Double,
    back2: Double,
    lay2: Double,
    back3: Double,
    lay3: Double,
    cId: String
) {
    matchList.forEach {
        if (it.getAppCentralizationID().equals(cId, ignoreCase = false)) {
            it.backRate1.value = back1
            it.layRate1.value = lay1
            it.backRate2.value = back2
            it.layRate2.value = lay2
            it.backRate3.value = back3
            it.layRate3.value = lay3
        }
    }
    upmatchList.forEach {
        if (it.getAppCentralizationID().equals(cId, ignoreCase = false)) {
            it.backRate1.value = back1
            it.layRate1.value = lay1
            it.backRate2.value = back2
            it.layRate2.value = lay2
            it.backRate3.value = back3
            it.layRate3.value = lay3
        }
    }
}

/**
 * Reports whether the list has moved toward its top since the last read; no movement also counts
 * as up. The previous index and offset live in states keyed on the list state, and the derivation
 * updates them every time it runs. Index 5 to 3 gives true. With the same index, offset 120 to 80
 * gives true and 80 to 150 gives false.
 */
@Composable
private fun isScrollingUp(state: LazyListState): Boolean {
    var previousIndex by remember(state) { mutableStateOf(state.firstVisibleItemIndex) }
    var previousScrollOffset by remember(state) { mutableStateOf(state.firstVisibleItemScrollOffset) }
    return remember(state) {
        // Recomputed whenever the first visible index or its offset changes.
        derivedStateOf {
            if (previousIndex != state.firstVisibleItemIndex) {
                previousIndex > state.firstVisibleItemIndex
            } else {
                // >= makes an unchanged offset count as scrolling up.
                previousScrollOffset >= state.firstVisibleItemScrollOffset
            }.also {
                previousIndex = state.firstVisibleItemIndex
                previousScrollOffset = state.firstVisibleItemScrollOffset
            }
        }
    }.value
}

// Smallest of the non-zero values; 0.0 when all are zero
fun min(a: Double, b: Double, c: Double): Double
{
    if (a == 0.0 && b == 0.0  && c == 0.0) {
        return 0.0
    }

    // Two-argument calls resolve to the imported kotlin.math.min, not to this function. For
    // example, (0.0, 2.2, 1.8) returns 1.8.
    if ((a == 0.0) && (b > 0) && (c > 0)) {
        return min(b, c);
    }

    if ((a > 0) && (b == 0.0) && (c > 0)) {
        return min(a, c);
    }

    if ((a > 0) && (b > 0) && (c == 0.0)) {
        return min(a, b);
    }

    if ((a == 0.0) && (b == 0.0) && (c > 0)) {
        return c;
    }

    if ((a > 0) && (b == 0.0) && (c == 0.0)) {
        return a;
    }

    if ((a == 0.0) && (b > 0) && (c == 0.0)) {
        return b;
    }

    // Reached when none of the three is zero, or when any is negative. For example, (1.5, 2.0,
    // 1.2) gives 1.2.
    return min(min(a, b), c);
}

/**
 * Does nothing when offline. Otherwise it fetches popular games on a fresh IO Job, with the url
 * and token read from preferenceManager, and passes a non-null response with gameList to
 * runPopularGamesResponse. Failures, including a missing url or token, are shown as a toast on the
 * UI thread.
 */
private fun getPoppularGames(gameList: List<ExchGames>) {
    if (Utility.isNetworkConnected(context!!)) {
        val job = Job()
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity?.runOnUiThread { // Handle any exceptions here
                Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
            }
        }
        CoroutineScope(job + Dispatchers.IO).launch(handler) {
            val response = homeViewModel!!.getPopularGames(preferenceManager.appUrl!!,preferenceManager.keyAuthToken!!)
            // The coroutine already runs on Dispatchers.IO, so this switch keeps the same
            // dispatcher.
            withContext(Dispatchers.IO) {
                if (response != null) {
                    runPopularGamesResponse(response,gameList)
                }
            }
        }
    }
}

/**
 * Keeps each casino entry that matches a game in exchGamesList by provider id and name, replaces
 * popularGameList with those games in server order, and saves the list. It then sets the
 * activity's aviatorGame by a fixed provider id and name. A null result, data list or
 * exchGamesList throws at !! and is printed, and popularGameList keeps its old contents.
 */
fun handlePopularGamesResponse(
    response: CasinoGameResponse?,
    exchGamesList: List<ExchGames>?
) {
    if (response != null) {
        try {
            val dataList = response.result!!.data
            val arr = ArrayList<ExchGames>()
            var game:ExchGames?
            for (i in dataList?.indices!!) {
                val model: CasinoGameData = dataList.get(i)
                // Entries without a match are dropped. providerId!! throws when the provider id is
                // null.
                game = checkTrendingGames(model.providerId!!, model.gameName, exchGamesList!!)
                if (game != null)
                    arr.add(game)
            }
            popularGameList.clear()
            popularGameList.addAll(arr)
            preferenceManager.setList("popularGameList", popularGameList)
            // Set to null when the list has no such game, which clears any earlier value.
            activity!!.aviatorGame = checkTrendingGames(22,"Aviator",exchGamesList!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Same shape as getPoppularGames, but for the trending list.
 */
private fun getTrendingGames(gameList: List<ExchGames>) {
    if (Utility.isNetworkConnected(context!!)) {
        val job = Job()
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity?.runOnUiThread { // Handle any exceptions here
                Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
            }
        }
        CoroutineScope(job + Dispatchers.IO).launch(handler) {
            val response = homeViewModel!!.getTrendingGames(preferenceManager.appUrl!!,preferenceManager.keyAuthToken!!)
            withContext(Dispatchers.IO) {
                if (response != null) {
                    runTrendingGamesResponse(response, gameList)
                }
            }
        }
    }
}

/**
 * Like handlePopularGamesResponse, but matches on appProviderID and saves the result under
 * "recommendGameList" before trendingGameList is replaced. Filling that list makes
 * TrendingGameContainer appear.
 */
fun handleTrendingGamesResponse(
    response: TrendingGamesResponse?,
    exchGamesList: List<ExchGames>
) {
    if (response != null) {
        try {
            val dataList = response.result!!.trendingGameData
            val arr = ArrayList<ExchGames>()
            var game: ExchGames?
            for (i in dataList?.indices!!) {
                val model: TrendingGameData = dataList.get(i)
                game = checkTrendingGames(model.appProviderID, model.gameName, exchGamesList)
                if (game != null)
                    arr.add(game)
            }
            preferenceManager.setList("recommendGameList",arr)

            trendingGameList.clear()
            trendingGameList.addAll(arr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * A linear scan that returns the first game with the same provider id and exactly the same name,
 * or null. A null gameName matches only a game whose name is also null.
 */
fun checkTrendingGames(providerId:Int,gameName:String?,exchGamesList:List<ExchGames>):ExchGames?{
    for(i in exchGamesList.indices){
        if(exchGamesList[i].appProviderID == providerId && exchGamesList[i].name == gameName)
            return exchGamesList[i]
    }

    return null
}

 /**
  * Starts the casino chain: favourite games first, then the casino menu through
  * handleFavGameResponse, then trending and popular games from handleCasinoMenuResponse. There is
  * no network check here. A missing url or token throws at !! inside the coroutine and is shown as
  * a toast.
  */
 fun callAPIFavouriteCasinoMenu(){
    val job = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread { // Handle any exceptions here
            Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
        }
    }
    CoroutineScope(job + Dispatchers.IO).launch(handler) {
        val response = homeViewModel!!.getFavouriteGames(preferanceManager?.appUrl!!,preferanceManager?.keyAuthToken!!)
        handleFavGameResponse(response)
    }
}
/**
 * On success, collects the favourite game ids and requests the casino menu with them. When
 * isSuccess is false, or a null field throws, the chain stops and the menu is not fetched. An
 * empty result still fetches the menu, with no favourites.
 */
fun handleFavGameResponse(response: FavouriteGameResponse){
    try{
        if(response.isSuccess!!){
            val dataList: List<FavouriteGameResult> = response.result!!
            var favList = ArrayList<Int>()
            for(i in dataList.indices){
                favList.add(dataList[i].appAngularCasinoGameID!!)
            }

            callAPICasinoMenu(favList)
        }
    }catch(e:Exception){
        e.printStackTrace()
    }
}
/**
 * Fetches the casino menu on a fresh IO Job and passes it, with favList, to runCasinoMenuResponse.
 */
private fun callAPICasinoMenu(favList: List<Int>) {
    val job = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread { // Handle any exceptions here
            Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
        }
    }
    CoroutineScope(job + Dispatchers.IO).launch(handler) {
        val response = homeViewModel!!.getCasinoMenuResponse(preferanceManager?.appUrl!!,preferanceManager?.keyAuthToken!!)
        runCasinoMenuResponse(response,favList)
    }
}

// Filters the casino menu by the user's permissions, fixes relative icon urls,
// marks favourites and fills the all/popular game lists.
fun handleCasinoMenuResponse(casinoMenuResponse: CasinoConfigResponse?, favList: List<Int>) {
    if (casinoMenuResponse != null) {
        try {
            val list = casinoMenuResponse.getResults().getCasinoMenus()
            // A null permission string skips all processing, so popularGameList and the activity's
            // game fields keep their old values.
            val permission = CommonApp.instance!!.appViewModel!!.permission
            val tpGamesPermission = CommonApp.instance!!.appViewModel!!.userDetails?.getTpGamesPermission()
            Log.d("issueerror", permission.toString())
            if (permission != null) {
                val baseUrl = CommonApp.instance!!.appViewModel!!.userDetails?.appWebsiteUrl
                val jsonObject = JSONObject(permission)
                // Only popularGameList is cleared; allgameList on the view model is only appended
                // to below.
                popularGameList.clear()
                for (games in list!!) {
                    // This entry and the one below are picked out of the full menu before the
                    // permission check, so they are set even when the user is not allowed to see
                    // them.
                    if (games.appProviderID == 22 && games.name == "Aviator") {
                        activity!!.aviatorGame = games
                    }
                    if (games.providerName.equals("Sportbook") && games.name.equals("Sportbook")) {
                        activity!!.sportsBookGame.value = games
                    }
                    // A game is kept only when it is active and its apiParamName key is present
                    // and true in the permission JSON. getBoolean throws JSONException when the
                    // value cannot be read as a boolean, and the catch then ends the loop.
                    if (games.isActive && jsonObject.has(games.apiParamName) &&
                        jsonObject.getBoolean(games.apiParamName)
                    ) {
                        // Games whose appTpGameRefType appears in the user's tp games permission
                        // are left out. tpGamesPermission!! throws when user details are missing.
                        if (!tpGamesPermission!!.contains(games.appTpGameRefType)) {
                            // An icon that starts with "http" after trimming is kept as it is.
                            // Anything else is treated as relative and prefixed with the user's
                            // website url, so "img/a.png" becomes that url followed by
                            // "img/a.png". A null icon throws at !!.
                            games.icon =
                                if (games.icon?.trim()?.startsWith("http")!!) {
                                    games.icon
                                } else {
                                    baseUrl + games.icon
                                }

                            // The favourite ids from handleFavGameResponse mark the matching
                            // games.
                            if (favList.contains(games.angularCasinoGameId)) {
                                games.isFav.value = true
                            }

                            homeViewModel!!.allgameList.add(games)
                            if (games.isPopular) {
                                popularGameList.add(games)
                            }
                        }
                    }
                }
                // Saved before the trending and popular requests, both of which search allgameList
                // for their games.
                preferenceManager.setList("popularGameList", popularGameList)
                getTrendingGames(homeViewModel!!.allgameList)
                getPoppularGames(homeViewModel!!.allgameList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("issueerror", e.printStackTrace().toString())
        }
    }
}

/**
 * Starts a match fetch for the sports page and shows a spinner until loaderVisible drops, then
 * SportsPageContent. getMatches(false) runs once per entry into composition. loaderVisible must
 * already have been created by InitHomePage.
 */
@Composable
fun SportsPageInitialization() {
    // The list below flings with it; the sports page may open before the home page has set it.
    velocityTrackingFlingBehavior = rememberVelocityTrackingFlingBehavior()
    LaunchedEffect(Unit) {
        getMatches(false)
    }
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // AnimatedContent animates between the spinner and the content whenever loaderVisible
        // changes.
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

/**
 * Lists the in-play matches and then the upcoming ones in one LazyColumn, with a fading message
 * when both lists are empty. The banner list is replaced once from the saved "games_banner" list.
 */
@Composable
fun SportsPageContent() {
    val normalizedVelocity by remember {
        derivedStateOf(SportsPageContentNormalizedVelocity)
    }
    val lazyListState = rememberLazyListState()
    LaunchedEffect(Unit) {
        // The !! throws when getGameBannerList returns null for that key.
        bannerList.value = preferanceManager!!.getGameBannerList("games_banner")!!
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Reads both snapshot lists, so the message fades in or out as refreshes empty or fill
        // them.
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
            // No keys are given, so items are tracked by position. Each in-play row comes from
            // IndexedMatchItemContent, and the content type from IndexedNoContentType.
            items(matchList.size, null, IndexedNoContentType(matchList)) {
                IndexedMatchItemContent(matchList)(this, it)
            }
            // Upcoming rows follow the in-play rows in the same column.
            items(upmatchList.size, null, UpcommingMatchContentType(UpcommingMatchDefaultContentType, upmatchList)) {
                UpcommingSportsItem(upmatchList[it])
            }
        }
    }
}

/**
 * Draws an upcoming match card for the sports page. Racing shows the event name and a row of
 * markets; other sports show a tappable card with a sport background, a date badge, a favourite
 * toggle, team rows and six price boxes. It matches UpcommingMatchItem2 apart from the shadow
 * settings and the background url, which is remembered once per card.
 */
@Composable
fun UpcommingSportsItem(match: ActiveMatch) {
    var isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")
    val backAnimColor = remember { Animatable(backColor) }
    val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val layAnimColor = remember { Animatable(layColor) }
    // Computed on the first composition only, so a later change to match.appSport in the same slot
    // keeps the old image.
    val sportsBackgroundPainter =
        remember { mutableStateOf(DataUtils.getSportsBackgroundImage(match.appSport!!)) }

    Box(modifier = Modifier
        .background(MaterialTheme.colorScheme.background)
        .fillMaxWidth()
    ) {
        if (isHorseRacing) {
            Box(
                modifier = Modifier
                    .padding(8.sdp, 4.sdp, 8.sdp, 4.sdp)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.surfaceDim,
                        RoundedCornerShape(8.sdp)
                    )
            ){
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shows the text before the first "|" in team1Name, or nothing when there is
                    // no "|".
                    Text(
                        text = if (match.team1Name().contains("|")) {
                            match.team1Name()
                                .substring(0, match.team1Name().indexOf("|"))
                        } else {
                            ""
                        },
                        modifier = Modifier.padding(start = 2.sdp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 13.ssp,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.size(6.sdp))

                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // No keys are given; the content type comes from
                        // UpcommingSportsItemContentTypeLookup.
                        items(match.markets.size, null, UpcommingSportsItemContentTypeLookup(UpcommingSportsItemNullKey, match.markets)) {
                            UpcommingSportsItemItemContent(match.markets, match)(this, it)
                        }
                    }
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .animateContentSize(animationSpec = tween(300, easing = LinearOutSlowInEasing))
                    .clickable {
                        if (isHorseRacing) {
                            ToastManager.success(context, "Please click specific event")
                        } else {
                            // Every activity!! throws when the file-level activity is null.
                            // The click handler therefore needs an activity to be set before the
                            // card is tapped.
                            activity!!.appViewModel.isSuperOver = match.isSuperOver
                            // The fields are set in the same order as in the other cards, and
                            // navigation to "market" comes last.
                            activity!!.appViewModel?.marketId = null
                            activity!!.appViewModel?.initSet()
                            activity!!.appViewModel?.setMatchId(match.appMatchID.toString())
                            activity!!.appViewModel?.tournamentName = match.appTournament
                            activity!!.navController.navigate("market")
                        }
                    }
            ) {
                // blurRadius is set on this card's shadow, where UpcommingMatchItem2 sets offsetX
                // instead.
                Box(
                    modifier = Modifier
                        .padding(8.sdp, 4.sdp, 8.sdp, 4.sdp)
                        .fillMaxWidth()
                        .advancedShadow(
                            color = MaterialTheme.colorScheme.primary,
                            spread = 1.7f,
                            borderRadius = 8.sdp,
                            blurRadius = 3.sdp,
                            offsetY = 3.sdp
                        )
                        .background(
                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(8.sdp)
                        )
                        .border(
                            BorderStroke(
                                1.sdp,
                                MaterialTheme.colorScheme.primary
                            ),
                            RoundedCornerShape(8.sdp)
                        )
                        .onSizeChanged {
                            // SizeInDpUpdater returns a function that receives the measured size.
                            // sizeInDp stays DpSize.Zero until the first call, so the background
                            // image takes its size from the second frame on.
                            SizeInDpUpdater(density, sizeInDp)(it)
                        }
                ) {

                    // Sized to the measured card and drawn at half alpha over black.
                    Image(
                        painter = rememberImagePainter(
                            ImageRequest.Builder(LocalContext.current).data(
                                data = sportsBackgroundPainter.value
                            ).build(), imageLoader = LocalImageLoader.current
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .width(sizeInDp.value.width)
                            .height(sizeInDp.value.height)
                            .background(
                                Color.Black,
                                RoundedCornerShape(8.sdp)
                            )
                            .clip(RoundedCornerShape(8.sdp)),
                        contentScale = ContentScale.Crop,
                        alpha = 0.5f
                    )
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 6.sdp, top = 6.sdp, end = 6.sdp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .weight(0.6f)
                            ) {
                                Box(
                                    modifier = Modifier
                                        .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                        .padding(4.sdp)
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(
                                            text = match.appTournament!!,
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            color = Color.White,
                                            fontSize = 9.ssp,
                                            fontWeight = FontWeight.Medium,
                                            lineHeight = 13.ssp,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }
                            Box(
                                modifier = Modifier
                                    .padding(end = 6.sdp)
                                    .advancedShadow(
                                        spread = 1.1f,
                                        borderRadius = 4.sdp,
                                        blurRadius = 2.sdp,
                                        offsetY = 2.sdp
                                    )
                                    .background(colorSecondary, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(1.sdp, Color.Black),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .padding(4.sdp)
                            ) {
                                // appDate!! throws when the date is null.
                                Log.d("date format : ", match.appDate!!)
                                val todayTomorrowDate = DataUtils.getTodayTomorrowDate(
                                    context!!,
                                    match.appDate,
                                    context!!.getString(R.string.from_match_date)
                                )
                                val time = DataUtils.getTime(
                                    context!!,
                                    match.appDate,
                                    context!!.getString(R.string.from_match_date)
                                )
                                // The date and time are joined with ", ".
                                Text(
                                    text = "$todayTomorrowDate, $time",
                                    modifier = Modifier.align(Alignment.Center),
                                    fontSize = 9.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 13.ssp
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .advancedShadow(
                                        color = Color.Black,
                                        spread = 2.0f,
                                        borderRadius = 4.sdp
                                    )
                                    .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(0.8.dp, Color.White),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .height(18.sdp)
                                    .width(20.sdp)
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_tv),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .align(Alignment.Center),
                                    colorFilter = ColorFilter.tint(Color.White)
                                )
                            }
                            Spacer(modifier = Modifier.size(6.sdp))
                            Box(
                                modifier = Modifier
                                    .advancedShadow(
                                        color = Color.Black,
                                        spread = 2.0f,
                                        borderRadius = 4.sdp
                                    )
                                    .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(0.8.dp, Color.White),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .height(18.sdp)
                                    .width(20.sdp)
                                    .clickable {
                                        // toggle the favourite flag and sync it with the view model
                                        if (match.isFav.value) {
                                            match.isFav.value = false
                                            CommonApp.instance?.appViewModel!!.removeFavMatch(match.appMatchID)
                                        } else {
                                            match.isFav.value = true
                                            CommonApp.instance?.appViewModel!!.addFavMatch(match.appMatchID)
                                        }
                                    }
                            ) {
                                // The tint is colorAccent when isFav is true and white otherwise.
                                // The same drawable is used for both states.
                                Image(
                                    painter = painterResource(R.drawable.ic_heart_fill),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .align(Alignment.Center),
                                    colorFilter = ColorFilter.tint(
                                        if (match.isFav.value) colorAccent else Color.White
                                    )
                                )
                            }
                            Spacer(modifier = Modifier.size(4.sdp))
                        }
                        Column(
                            modifier = Modifier.padding(top = 6.sdp, end = 6.sdp, bottom = 6.sdp)
                        ) {
                            Row {
                                if (!isHorseRacing) {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                colorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        // true selects the first team's icon variant; the second
                                        // row passes false.
                                        val sportsIconsBackgroundImage =
                                            DataUtils.getSportsIconsBackgroundImage(match.appSport!!, true)
                                        Image(
                                            painter = rememberImagePainter(
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(data = sportsIconsBackgroundImage)
                                                    .placeholder(R.drawable.bg_image_placeholder)
                                                    .build(), imageLoader = LocalImageLoader.current
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.sdp)
                                                .align(Alignment.CenterEnd)
                                        )
                                    }
                                    Spacer(modifier = Modifier.size(4.sdp))
                                }
                                if (isHorseRacing) {
                                    Spacer(modifier = Modifier.size(8.sdp))
                                }
                                Text(
                                    text = match.team1Name(),
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .weight(2f)
                                        .basicMarquee(iterations = Int.MAX_VALUE),
                                    color = colorAccent2,
                                    fontSize = 11.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 13.ssp,
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.size(6.sdp))
                            }
                            Spacer(modifier = Modifier.size(6.sdp))
                            // The second team row is skipped when team2Name is empty.
                            if (match.team2Name().isNotEmpty()) {
                                Row {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                colorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        val sportsIconsBackgroundImage =
                                            DataUtils.getSportsIconsBackgroundImage(match.appSport!!, false)
                                        Image(
                                            painter = rememberImagePainter(
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(data = sportsIconsBackgroundImage)
                                                    .placeholder(R.drawable.bg_image_placeholder)
                                                    .build(), imageLoader = LocalImageLoader.current
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.sdp)
                                                .rotate(360f)
                                                .align(Alignment.CenterEnd)
                                        )
                                    }
                                    Spacer(modifier = Modifier.size(4.sdp))
                                    Text(
                                        text = match.team2Name(),
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .weight(2f)
                                            .basicMarquee(iterations = Int.MAX_VALUE),
                                        color = colorAccent,
                                        fontSize = 11.ssp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 13.ssp,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.size(6.sdp))
                                }
                            }
                        }
                        // The same six boxes as in UpcommingMatchItem2, in the order back1, lay1,
                        // back3, lay3, back2, lay2. A rate of 0.0 shows "-" on a transparent box.
                        if (!isHorseRacing) {
                            Row(
                                modifier = Modifier.padding(start = 6.sdp, end = 6.sdp, bottom = 8.sdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate1.value == 0.0) Color.Transparent else Color.White,
                                            spread = 1.4f,
                                            borderRadius = 4.sdp,
                                            blurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.backRate1.value == 0.0) Color.Transparent else backAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate1.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate1.value == 0.0) Color.Transparent else Color.White,
                                            spread = 1.4f,
                                            borderRadius = 4.sdp,
                                            blurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.layRate1.value == 0.0) Color.Transparent else layAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate1.value == 0.0) "-"
                                            else Utility.formatRate(match.layRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.size(2.sdp))
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate3.value == 0.0) Color.Transparent else Color.White,
                                            spread = 1.4f,
                                            borderRadius = 4.sdp,
                                            blurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.backRate3.value == 0.0) Color.Transparent else backAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate3.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate3.value == 0.0) Color.Transparent else Color.White,
                                            spread = 1.4f,
                                            borderRadius = 4.sdp,
                                            blurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.layRate3.value == 0.0) Color.Transparent else layAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate3.value == 0.0) "-"
                                            else Utility.formatRate(match.layRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.size(2.sdp))
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate2.value == 0.0) Color.Transparent else Color.White,
                                            spread = 1.4f,
                                            borderRadius = 4.sdp,
                                            blurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.backRate2.value == 0.0) Color.Transparent else backAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate2.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate2.value == 0.0) Color.Transparent else Color.White,
                                            spread = 1.4f,
                                            borderRadius = 4.sdp,
                                            blurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.layRate2.value == 0.0) Color.Transparent else layAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate2.value == 0.0) "-"
                                            else Utility.formatRate(match.layRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the trending icon before the title. The caller's modifier applies to the text only.
 */
@Composable
fun HighLightedHeaderTitle(title: String, modifier: Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_trending),
            contentDescription = "",
            modifier = Modifier.size(22.sdp)
        )
        Spacer(modifier = Modifier.size(4.sdp))
        Text(
            text = title,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.ssp,
            fontWeight = FontWeight.Bold,
            lineHeight = 13.ssp
        )
    }
}

/**
 * Does nothing when offline. Otherwise it posts the game's provider id and angular casino game id
 * on a fresh IO Job and handles the reply on the main thread. An exception resets isClick. Without
 * an auth token the coroutine returns before any request.
 */
fun addFavouriteGame(
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    // activity!! throws if the global is unset.
    if (Utility.isNetworkConnected(activity!!)) {
        val handler =
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
                isClick.value = false
            }

        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            val postData = JsonObject()
            postData.addProperty("appProviderID", exchgame.appProviderID)
            postData.addProperty("appAngularCasinoGameID", exchgame.angularCasinoGameId)

            val token = preferanceManager!!.keyAuthToken ?: return@launch
            homeViewModel!!.addFavouriteGame(
                preferanceManager!!.appUrl!!,
                token,
                postData
            ).also {
                // Switches to the main thread because the handler shows toasts and writes states.
                withContext(Dispatchers.Main) {
                    handleAddFavouriteGame(it, exchgame, isFav, isClick)
                }
            }
        }
    }
}

/**
 * Re-serializes the reply with Gson and reads it with org.json. When "isSuccess" is true, it marks
 * exchgame and the matching allgameList game as favourites and toasts the server's message; when
 * false, it toasts the fixed failure string. A null reply serializes to "null", which JSONObject
 * rejects. A reply without "isSuccess" or "result" throws JSONException. In every path, including
 * the catch, isClick is set back to false.
 */
fun handleAddFavouriteGame(
    response: Any?,
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    try {
        val gson = Gson().toJson(response)
        val resObj = JSONObject(gson)

        if (resObj.getBoolean("isSuccess")) {
            exchgame.isFav.value = true
            // addFavData marks the first allgameList game that has the same angular casino game
            // id.
            addFavData(exchgame)
            Toast.makeText(
                context,
                resObj.getJSONObject("result").getString("message"),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context!!,
                context!!.getString(R.string.msg_cannot_add_game_to_favourite),
                Toast.LENGTH_SHORT
            ).show()
        }

        isClick.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        isClick.value = false
    }
}

/**
 * Mirror of addFavouriteGame that posts the same two ids to the remove call.
 */
fun removeFavouriteGame(
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    if (Utility.isNetworkConnected(activity!!)) {
        val handler =
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
                isClick.value = false
            }

        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            val postData = JsonObject()
            postData.addProperty("appProviderID", exchgame.appProviderID)
            postData.addProperty("appAngularCasinoGameID", exchgame.angularCasinoGameId)

            val token = preferanceManager!!.keyAuthToken ?: return@launch
            homeViewModel!!.removeFavouriteGame(
                preferanceManager!!.appUrl!!,
                token,
                postData
            ).also {
                withContext(Dispatchers.Main) {
                    handleRemoveFavouriteGame(it, exchgame, isFav, isClick)
                }
            }
        }
    }
}

/**
 * Mirror of handleAddFavouriteGame. On success it clears the favourite flag on exchgame and on the
 * matching allgameList game.
 */
fun handleRemoveFavouriteGame(
    response: Any?,
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    try {
        val gson = Gson().toJson(response)
        val resObj = JSONObject(gson)

        if (resObj.getBoolean("isSuccess")) {
            exchgame.isFav.value = false
            removeFavData(exchgame)
            Toast.makeText(
                context,
                resObj.getJSONObject("result").getString("message"),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context!!,
                context!!.getString(R.string.msg_cannot_remove_game_from_favourite),
                Toast.LENGTH_SHORT
            ).show()
        }

        isClick.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        isClick.value = false
    }
}

/**
 * Draws a sport tab with the sport's icon and name, plus a badge row at the top end showing tCount
 * and iCount as whole numbers. A tap passes the tab's ActiveSport to onClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemSportTab(
    item: ActiveSport,
    onClick: (ActiveSport) -> Unit,
    selected: Boolean
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Tab card, bordered in the primary color when selected
        Card(
            modifier = Modifier
                .padding(8.sdp)
                .width(50.sdp)
                .height(45.sdp)
                .border(
                    BorderStroke(
                        width = if (selected) 1.sdp else 0.sdp,
                        color = if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
                    ), RoundedCornerShape(8.sdp)
                )
                .clickable {
                    // The tab only reports the tap; the caller decides selection and filtering.
                    onClick(item)
                }

            ,
            shape = RoundedCornerShape(8.sdp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
            elevation = CardDefaults.cardElevation(4.sdp)
        ) {
            // Include image & text into Column and apply padding from sdp

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.sdp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // appSport!! throws when the sport has no name. The same value is shown as the
                // label below.
                val image = DataUtils.getSportsIcons(item.appSport!!)
                Image(
                    painter = rememberImagePainter(
                        request = ImageRequest.Builder(
                            LocalContext.current
                        ).data(image).build(),
                        imageLoader = LocalImageLoader.current
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(20.sdp)
                )

                // Create space of 2.sdp between Image & Text
                Spacer(modifier = Modifier.size(2.sdp))

                // One-line sport name that scrolls as a marquee
                Text(
                    text = item.appSport!!,
                    modifier = Modifier.basicMarquee(iterations = Integer.MAX_VALUE),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 8.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 9.ssp,
                    maxLines = 1
                )

            }
        }

        // Badge
        Row(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .background(
                    if (activity?.appViewModel?.appId == 19)
                        Color(0xFFD69091)
                    else
                        greyVeryLight,
                    shape = RoundedCornerShape(4.sdp)
                )
                .clip(RoundedCornerShape(4.sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // toInt truncates the count, so 4.0 shows "4" and 0.6 shows "0". For appId 19 this
            // count uses surfaceDim and onBackground; otherwise it uses primary and onPrimary.
            Text(
                modifier = Modifier
                    .background(
                        if (activity?.appViewModel?.appId == 19)
                            MaterialTheme.colorScheme.surfaceDim
                        else
                            MaterialTheme.colorScheme.primary
                    )
                    .padding(horizontal = 4.sdp, vertical = 1.sdp),
                text = item.tCount.value.toInt().toString(),
                color = if (activity?.appViewModel?.appId == 19)
                    MaterialTheme.colorScheme.onBackground
                else
                    MaterialTheme.colorScheme.onPrimary,
                fontSize = 8.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 9.ssp,
            )

            // The second count sits on the row's background, in black.
            Text(
                modifier = Modifier.padding(horizontal = 4.sdp, vertical = 1.sdp),
                text = item.iCount.value.toInt().toString(),
                color = Color.Black,
                fontSize = 8.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 9.ssp,
            )


        }
    }

}

/**
 * Applies a tab choice at once and raises fromSideDrawer, so the next handleActiveMarketResponse
 * reapplies it through handleSideDrawerLogic. In-play (ignoring case) shows every match; any other
 * sport filters both lists, so choosing "Tennis" leaves only in-play and upcoming tennis matches.
 * appSport!! throws when the tab has no sport name.
 */
fun performSportTabSelection(item: ActiveSport) {
    fromSideDrawer = true
    sideActiveSport =item
    if (item.appSport.equals("In-Play",ignoreCase = true)){
        matchList.clear()
        matchList.addAll(inPlayMatchList)
        upmatchList.clear()
        upmatchList.addAll(upCommingMatchList)
    }else{
        matchList.clear()
        matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList,item.appSport!!))
        upmatchList.clear()
        upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList,item.appSport!!))
    }

    selectedSport.value =item.appSport!!
}

// Maps the absolute velocity to a step from 0 to 10.
fun normalizeVelocity(velocity: Float): Float {
    val v = if (velocity < 0) -velocity else velocity

    // For example, -12000 becomes 12000 and gives 2.0, 4500 gives 0.0, and 95000 gives 10.0. Up to
    // 20000 the steps are 5000 wide; above that they are 10000 wide.
    return when (v) {
        in 0.0..5000.0 -> 0.0f
        in 5001.0..10000.0 -> 1.0f
        in 10001.0..15000.0 -> 2.0f
        in 15001.0..20000.0 -> 3.0f
        in 20001.0..30000.0 -> 4.0f
        in 30001.0..40000.0 -> 5.0f
        in 40001.0..50000.0 -> 6.0f
        in 50001.0..60000.0 -> 7.0f
        in 60001.0..70000.0 -> 8.0f
        in 70001.0..80000.0 -> 9.0f
        else -> 10.0f
    }
}

// Moved here from CasinoPageKt.kt, which is still out of the build.
fun addFavData(exchgame: ExchGames){
    // Marks only the first game with the same angular casino game id. When nothing matches,
    // nothing changes; homeViewModel!! throws when the global is unset.
    for(games in homeViewModel!!.allgameList){
        if(games.angularCasinoGameId == exchgame.angularCasinoGameId) {

            games.isFav.value = true
            break
        }
    }


}
/**
 * Clears the flag on the first game with the same angular casino game id. When nothing matches,
 * nothing changes.
 */
fun removeFavData(exchgame: ExchGames){
    for(games in homeViewModel!!.allgameList){
        if(games.angularCasinoGameId == exchgame.angularCasinoGameId) {
            games.isFav.value = false
            break
        }
    }
}
