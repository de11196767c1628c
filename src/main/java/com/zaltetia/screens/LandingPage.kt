/*
 * Builds the landing screen in Jetpack Compose. InitLandingPage copies the activity's preference
 * manager, view model, context and the activity itself into shared top-level variables. It also
 * publishes remembered states for the sport list, tab index, loader flag, selected sport and
 * banners, then runs initLandingPageLoader once on the IO dispatcher. An AnimatedContent keyed on
 * loaderVisible swaps between a loader and LandingPageContent, which lays out fixed game lists and
 * the sport and match sections through landingPageContentItems. The other composables draw single
 * tiles, tabs and match rows; their click handlers write settings into activity's appViewModel and
 * navigate by route, so InitLandingPage must have set activity before any tap.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.Banner
import android.util.Log
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.rememberImagePainter
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.data.response.GameItem
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyRow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * These three are plain top-level vars, not Compose state, so changing them triggers no
 * recomposition on its own, and they keep their values for as long as the process lives, across
 * screens.
 */
var casinoPageTabIndex = 1
/**
 * Reset to false by the LaunchedEffect in InitLandingPage each time the landing screen enters
 * composition.
 */
var isFromLanding = false
/**
 * Starts as "ALL PROVIDER"; nothing in this file changes it.
 */
var selectedProviderName = "ALL PROVIDER"

/**
 * Entry composable for the screen. Each state holder is remembered, so recomposition returns the
 * same holder and reassigning the shared variable changes nothing. Leaving the composition and
 * coming back creates fresh holders, and these replace whatever the shared variables held before.
 */
@Composable
fun InitLandingPage(homeActivity: HomeActivity2) {
    // These assignments must happen before any click handler below runs, because those handlers
    // dereference activity with !!, and a null activity would throw NullPointerException.
    preferanceManager = homeActivity.preferenceManager
    homeViewModel = homeActivity.homeViewModel
    context = homeActivity.context

    activity = homeActivity
    // Starts empty, so the sport tab row at the LazyRow in landingPageContentItems shows no tabs
    // until a new list is assigned to landingSportList.value.
    val sportList = remember { mutableStateOf<MutableList<ActiveSport>>(ArrayList()) }
    landingSportList = sportList

    // The selected main tab starts at index 1, not 0.
    val tabIndex = remember { mutableStateOf(1) }
    selectedMainTabIndex = tabIndex

    // Starts true, so the first frame shows the loader; the page appears only once something sets
    // loaderVisible.value to false.
    val state = remember { mutableStateOf(true) }
    loaderVisible = state

    // The selected sport name starts empty.
    val sportName = remember { mutableStateOf("") }
    selectedSport = sportName

    // Despite the local name, this holds Banner items and is published as bannerList.
    val matchList = remember { mutableStateOf<List<Banner>>(ArrayList()) }
    bannerList = matchList

    // LaunchedEffect(Unit) runs once each time this composable enters the composition, not on
    // recomposition. The landing selection and isFromLanding are cleared before loading starts. If
    // the screen leaves composition first, the coroutine is cancelled.
    LaunchedEffect(Unit) {
        landingSelectedSport = ""
        isFromLanding = false
        // withContext(Dispatchers.IO) runs initLandingPageLoader on an IO thread, and the effect
        // waits for it to finish.
        withContext(Dispatchers.IO) {
            initLandingPageLoader()
        }
    }


    // Fills the whole screen with surfaceDim so the same background shows behind both the loader
    // and the page during the transition.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceDim),
        contentAlignment = Alignment.TopStart
    ) {
        // When loaderVisible.value changes, AnimatedContent animates from the old content to
        // landingLoaderContent called with the new Boolean. True gives the loader; false gives
        // LandingPageContent.
        AnimatedContent(
            targetState = loaderVisible.value,
            content = landingLoaderContent
        )
    }
}


/**
 * Lays out the landing page inside one scrolling LazyColumn. The game lists are built with plain
 * mutableListOf, not remember, so new list instances are made on every recomposition of this
 * function.
 */
@Composable
fun LandingPageContent() {
    //region :: Sample Data
    val data1 = mutableListOf(
        GameItem("E-Cricket", "https://games.example/assets/images/e-cricket.png"),
        GameItem("Live Casino", "https://games.example/assets/images/live-casino.png"),
        GameItem("Intl Casino", "https://games.example/assets/images/sport-icon.png"),
        GameItem("Virtual Sports", "https://games.example/assets/images/virtual.png"),
    )
    // Provider tiles, passed on as data2 to the second games row.
    val data2 = mutableListOf(
        GameItem("Ezugi", "https://games.example/assets/images/ezugi.png"),
        GameItem("Evolution", "https://games.example/assets/images/evolution.png"),
        GameItem("Supernova", "https://games.example/assets/images/supernova.png"),
        GameItem("QTech", "https://games.example/assets/images/q-tech.png")
    )
    // Both topGamesList and liveCasinoList hold eight entries, and several names repeat; only the
    // image differs between those entries.
    val topGamesList = mutableListOf(
        GameItem("Ezugi", "https://games.example/assets/images/baccarat-first.png"),
        GameItem("Evolution", "https://games.example/assets/images/blackjack.png"),
        GameItem("Supernova", "https://games.example/assets/images/casg-crash.png"),
        GameItem("QTech", "https://games.example/assets/images/casino-marina.png"),
        GameItem("QTech", "https://games.example/assets/images/craps.png"),
        GameItem("QTech", "https://games.example/assets/images/crazy-time.png"),
        GameItem("QTech", "https://games.example/assets/images/deadoralive.png"),
        GameItem("QTech", "https://games.example/assets/images/deal-nodeal.png")
    )
    val indianCasinoList = mutableListOf(
        GameItem("Ezugi", "https://games.example/assets/images/32-cards.png"),
        GameItem("Evolution", "https://games.example/assets/images/akbar-romeo-walter.png"),
        GameItem("Supernova", "https://games.example/assets/images/andar-bahar.png"),
        GameItem("QTech", "https://games.example/assets/images/baccarat.png"),
        GameItem("QTech", "https://games.example/assets/images/goa-andarbahar.png"),
        GameItem("QTech", "https://games.example/assets/images/lucky-7.png"),
        GameItem("QTech", "https://games.example/assets/images/muflis.png"),
        GameItem("QTech", "https://games.example/assets/images/rnc-dragon-tiger.png")
    )
    val liveCasinoList = mutableListOf(
        GameItem("Ezugi", "https://games.example/assets/images/baccarat-first.png"),
        GameItem("Evolution", "https://games.example/assets/images/blackjack.png"),
        GameItem("Supernova", "https://games.example/assets/images/casino-marina.png"),
        GameItem("QTech", "https://games.example/assets/images/deadoralive.png"),
        GameItem("QTech", "https://games.example/assets/images/dragontiger-first.png"),
        GameItem("QTech", "https://games.example/assets/images/holdem.png"),
        GameItem("QTech", "https://games.example/assets/images/instant-roulette.png"),
        GameItem("QTech", "https://games.example/assets/images/live-teenpatti.png")
    )
    // Tied to this composition: coroutines launched from it, such as through the sport tab click,
    // are cancelled when LandingPageContent leaves the composition.
    val scope = rememberCoroutineScope()
    //endregion

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceDim)
    ) {
        item {
            // Passes all five lists and the scope straight through; landingPageContentItems
            // decides their order on the page.
            landingPageContentItems(
                scope = scope,
                data1 = data1,
                data2 = data2,
                topGamesList = topGamesList,
                indianCasinoList = indianCasinoList,
                liveCasinoList = liveCasinoList
            )
        }
    }
}

/**
 * A RowScope extension so it can use weight(1f). Every tile in the row gets an equal share of the
 * width; for example, four tiles in one row each get a quarter.
 */
@Composable
fun RowScope.ItemLandingTop(image: Int, name: String, tint: Color? = null, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a tint, the drawable is shown at 30 by 20 sdp in its own colours. With a tint,
        // it becomes a 20 sdp square recoloured by ColorFilter.tint.
        if (tint == null) {
            Image(
                painter = painterResource(image),
                contentDescription = "",
                modifier = Modifier
                    .width(30.sdp)
                    .height(20.sdp)
            )
        } else {
            Image(
                painter = painterResource(image),
                contentDescription = "",
                modifier = Modifier.size(20.sdp),
                colorFilter = ColorFilter.tint(tint)
            )

        }
        Spacer(modifier = Modifier.size(8.sdp))
        // basicMarquee with Int.MAX_VALUE iterations keeps scrolling a name that is wider than the
        // tile's share, and maxLines = 1 keeps it on one line.
        Text(
            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
            text = name,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 8.ssp,
            fontWeight = FontWeight.Medium,
            lineHeight = 8.ssp,
            maxLines = 1
        )
    }
}

/**
 * Draws one gradient pill holding a game's name and icon, capped at 160 sdp wide. Tapping it
 * either opens the market screen in a preset state or opens the casino screen.
 */
@Composable
fun ItemTopTab(item: GameItem) {
    Row(
        modifier = Modifier
            .widthIn(max = 160.sdp)
            .clickable {
                // The match is exact and case-sensitive. Kotlin's String?.equals returns false for
                // a null name, so a null name goes to the casino branch.
                if (item.name.equals("E-Cricket") || item.name.equals("Virtual Sports")) {
                    // The view model fields are written before navigate so the "market"
                    // destination finds them set. The match id "0" and the empty tournament name
                    // are used in place of a real match, unlike ItemLandingMatch, which passes the
                    // match's own values.
                    activity!!.appViewModel.isSuperOver = true

                    activity!!.appViewModel.marketId = null
                    activity!!.appViewModel.initSet()
                    activity!!.appViewModel.setMatchId("0")
                    activity!!.appViewModel.tournamentName = ""

                    activity!!.navController.navigate("market")
                } else {
                    // Every other name, including null, opens the "casino" route.
                    activity!!.navController.navigate("casino")
                }
            }
            .padding(2.sdp)
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFFE65EE3),
                        Color(0xFF9E32F0),
                    )
                ),
                shape = RoundedCornerShape(4.sdp)
            )
            .padding(horizontal = 8.sdp, vertical = 8.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null name shows as blank text, not "null".
        Text(
            text = item.name ?: "",
            color = Color.White,
            fontSize = 10.ssp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.size(8.sdp))
        // Coil's rememberImagePainter loads item.image asynchronously and keeps the painter across
        // recompositions.
        val img = rememberImagePainter(data = item.image)
        Image(
            painter = img,
            contentDescription = "",
            modifier = Modifier.size(16.sdp)
        )
    }
}

/**
 * Sport tab card on the primary colour; the click hands the tapped ActiveSport to onClick. The
 * first tab gets 4 dp of start padding and the others 2 dp, so the first tab sits 4 dp from the
 * edge, and neighbours sit 6 dp apart (4 end plus 2 start).
 */
@Composable
fun sportsTabTob(
    item: ActiveSport,
    onClick: (ActiveSport) -> Job,
    selected: Boolean,
    index: Int
) {
    Box(
        modifier = Modifier
            .padding(
                start = if (index == 0) 4.dp else 2.dp,
                end = 4.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier.clickable { onClick(item) },
            shape = RoundedCornerShape(6.sdp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    text = item.appSport ?: "",
                    color = Color.White,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.size(8.sdp))
                // The icon is looked up from the sport's name through DataUtils.getSportsIcons; a
                // null appSport is passed as an empty string.
                val img =
                    rememberImagePainter(data = DataUtils.getSportsIcons(item.appSport ?: ""))
                Image(
                    painter = img,
                    contentDescription = "",
                    modifier = Modifier.size(16.sdp)
                )
            }
        }
    }
}

/**
 * Fixed-width 120 sdp sport tab. Primary colour with white text when selected, grey with black
 * text otherwise.
 */
@Composable
fun sportsTab(item: ActiveSport, onClick: (ActiveSport) -> Unit, selected: Boolean, index: Int) {
    Box(
        modifier = Modifier
            .then(if (selected) if (index==0) Modifier.zIndex(0.9f) else Modifier.zIndex(index.toFloat()) else Modifier)
            .padding(
                start = if (index==0) 8.dp else 0.dp,
                end = 8.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // 0xFFB5B5B5 is the grey used for unselected tabs.
        val bg =
            if (selected) MaterialTheme.colorScheme.primary else Color(0xFFB5B5B5)
        Card(
            modifier = Modifier
                .width(120.sdp)
                .shadow(
                    elevation = if (selected) 8.dp else 8.dp,
                    shape = RoundedCornerShape(6.sdp)
                )
                .clickable {
                        // The whole card is tappable, and the tapped item is passed to the caller,
                        // which decides what selection means.
                        onClick(item)},



            shape = RoundedCornerShape(6.sdp),
            colors = CardDefaults.cardColors(containerColor = bg)

        ) {
            // The end padding is 8 sdp when selected and 16 sdp otherwise, so an unselected tab's
            // contents shift toward the start within the same 120 sdp width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.sdp,
                        top = 6.sdp,
                        bottom = 6.sdp,
                        end = if (selected) 8.sdp else 16.sdp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val img =
                    rememberImagePainter(data = DataUtils.getSportsIcons(item.appSport ?: ""))
                Image(
                    painter = img,
                    contentDescription = "",
                    modifier = Modifier.size(16.sdp)
                )
                Spacer(modifier = Modifier.size(8.sdp))
                // The text colour follows the background: white on primary when selected, black on
                // grey when not.
                Text(
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    text = item.appSport ?: "",
                    color = if (selected) Color.White else Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * One match row: a title, the tournament name, then six rate boxes. Tapping it loads this match
 * into appViewModel and opens the market screen. The row background comes from
 * preferenceManager.darkMode: surfaceDim when dark, 0xFFEDEDED otherwise.
 */
@Composable
fun ItemLandingMatch(item: ActiveMatch) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (preferenceManager.darkMode) MaterialTheme.colorScheme.surfaceDim
                else Color(0xFFEDEDED)
            )
            .clickable {
                // isSuperOver is copied from the match and logged. marketId is cleared and initSet
                // runs before the match id and tournament are set, and navigate runs last, so
                // "market" sees the new values.
                activity!!.appViewModel.isSuperOver = item.isSuperOver
                Log.d("is superover : home", "" + item.isSuperOver)
                activity!!.appViewModel.marketId = null
                activity!!.appViewModel.initSet()
                activity!!.appViewModel.setMatchId("${item.appMatchID}")
                activity!!.appViewModel.tournamentName = item.appTournament

                activity!!.navController.navigate("market")
            }
            .padding(horizontal = 4.sdp, vertical = 6.sdp),
        horizontalAlignment = Alignment.Start
    ) {
        // Builds the title from the team names. For example, "A" and "B" give "A vs B", while "A"
        // and an empty second name give just "A".
        var player1 = item.team1Name()
        if (item.team2Name().isNotEmpty()) {
            player1 = "$player1 vs ${item.team2Name()}"
        }
        Text(
            text = player1,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.Bold,
            lineHeight = 10.ssp
        )

        Spacer(modifier = Modifier.size(4.sdp))
        // A null tournament shows as empty text.
        Text(
            text = item.appTournament ?: "",
            color = greyDark,
            fontSize = 9.ssp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 9.ssp
        )

        Spacer(modifier = Modifier.size(4.sdp))
        // Six boxes of equal width, each with weight 1f, alternating surfaceContainerHigh and
        // surfaceContainerLow. They appear in the order back 1, lay 1, back 3, lay 3, back 2, lay
        // 2.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .weight(1f)
                    .height(30.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A rate of exactly 0.0 shows "-" and hides the smaller second line. Any other
                // rate is formatted by Utility.formatRate, and the matching v value is shown under
                // it as a plain Double string, so 5 shows as "5.0".
                val rate = item.backRate1.value.toDouble()
                Text(
                    text = if (rate == 0.0) "-" else Utility.formatRate(rate),
                    color = Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.ssp
                )
                // The second line and its 2 sdp spacer are left out when the rate is zero, so the
                // box holds only the dash, still centred in its 30 sdp height.
                if (rate != 0.0) {
                    Spacer(modifier = Modifier.size(2.sdp))
                    Text(
                        text = item.vbackRate1.value.toDouble().toString(),
                        color = Color.Black,
                        fontSize = 8.ssp,
                        lineHeight = 8.ssp
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerLow,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .weight(1f)
                    .height(30.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Same zero-means-dash rule, for lay rate 1 and its vlayRate1 value.
                val rate = item.layRate1.value.toDouble()
                Text(
                    text = if (rate == 0.0) "-" else Utility.formatRate(rate),
                    color = Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.ssp
                )
                if (rate != 0.0) {
                    Spacer(modifier = Modifier.size(2.sdp))
                    Text(
                        text = item.vlayRate1.value.toDouble().toString(),
                        color = Color.Black,
                        fontSize = 8.ssp,
                        lineHeight = 8.ssp
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .weight(1f)
                    .height(30.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Back rate 3 sits third here, before back rate 2, and follows the same zero
                // check.
                val rate = item.backRate3.value.toDouble()
                Text(
                    text = if (rate == 0.0) "-" else Utility.formatRate(rate),
                    color = Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.ssp
                )
                if (rate != 0.0) {
                    Spacer(modifier = Modifier.size(2.sdp))
                    Text(
                        text = item.vbackRate3.value.toDouble().toString(),
                        color = Color.Black,
                        fontSize = 8.ssp,
                        lineHeight = 8.ssp
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerLow,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .weight(1f)
                    .height(30.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Lay rate 3 with vlayRate3, same zero check.
                val rate = item.layRate3.value.toDouble()
                Text(
                    text = if (rate == 0.0) "-" else Utility.formatRate(rate),
                    color = Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.ssp
                )
                if (rate != 0.0) {
                    Spacer(modifier = Modifier.size(2.sdp))
                    Text(
                        text = item.vlayRate3.value.toDouble().toString(),
                        color = Color.Black,
                        fontSize = 8.ssp,
                        lineHeight = 8.ssp
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .weight(1f)
                    .height(30.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Back rate 2 with vbackRate2, placed fifth.
                val rate = item.backRate2.value.toDouble()
                Text(
                    text = if (rate == 0.0) "-" else Utility.formatRate(rate),
                    color = Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.ssp
                )
                if (rate != 0.0) {
                    Spacer(modifier = Modifier.size(2.sdp))
                    Text(
                        text = item.vbackRate2.value.toDouble().toString(),
                        color = Color.Black,
                        fontSize = 8.ssp,
                        lineHeight = 8.ssp
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerLow,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .weight(1f)
                    .height(30.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Lay rate 2 with vlayRate2, the last box.
                val rate = item.layRate2.value.toDouble()
                Text(
                    text = if (rate == 0.0) "-" else Utility.formatRate(rate),
                    color = Color.Black,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.ssp
                )
                if (rate != 0.0) {
                    Spacer(modifier = Modifier.size(2.sdp))
                    Text(
                        text = item.vlayRate2.value.toDouble().toString(),
                        color = Color.Black,
                        fontSize = 8.ssp,
                        lineHeight = 8.ssp
                    )
                }
            }
        }
    }
}

/**
 * One game tile, 100 by 70 sdp, loaded by Coil from item.image. makeLandingGameAction is called
 * during composition, so each recomposition gets a fresh click handler from it.
 */
@Composable
fun LandingGame(item: GameItem) {
    val img = rememberImagePainter(data = item.image)
    Image(
        painter = img,
        contentDescription = "",
        modifier = Modifier
            .padding(2.sdp)
            .clickable(onClick = makeLandingGameAction())
            .width(100.sdp)
            .height(70.sdp)
            .background(
                color = if (preferenceManager.darkMode) Color(0xFF151414) else greyLight,
                shape = RoundedCornerShape(8.sdp)
            )
            .clip(shape = RoundedCornerShape(8.sdp))
    )
}

// Loader while loaderVisible is true, then the page.
val landingLoaderContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { loading ->
    val animatedScope = this
    if (loading) {
        // GifLoaderContent(this) receives the Box scope, and the result is then called with the
        // AnimatedContentScope saved before entering the Box.
        Box(modifier = Modifier.fillMaxSize()) { GifLoaderContent(this)(animatedScope) }
    } else {
        // Reached only when loading is false.
        LandingPageContent()
    }
}

// The landing page's sections, top to bottom: shortcut tiles, the two game tab rows, the sport
// tabs with the matches of the chosen sport, then the top games, Indian casino and live casino
// rows.
@Composable
fun landingPageContentItems(
    scope: CoroutineScope,
    data1: List<GameItem>,
    data2: List<GameItem>,
    topGamesList: List<GameItem>,
    indianCasinoList: List<GameItem>,
    liveCasinoList: List<GameItem>
) {
    // A plain Column, not lazy: every section and every match row is composed eagerly inside the
    // single LazyColumn item.
    Column(modifier = Modifier.fillMaxWidth()) {
        // LandingPageCardContent(scope) returns Column content, which is invoked at once with this
        // ColumnScope.
        LandingPageCardContent(scope)(this)
        // data1 and data2 go to their row builders wrapped in Ref.ObjectRef holders, with element
        // set before the builder receives them.
        LazyRow(content = GamesRow(Ref.ObjectRef<List<GameItem>>().apply { element = data1 }))
        LazyRow(content = SecondGamesRow(Ref.ObjectRef<List<GameItem>>().apply { element = data2 }))
        // Reading landingSportList.value here subscribes this composable, so replacing the sport
        // list recomposes the tab row.
        val sports = landingSportList.value
        // The click handler is built once per composition around the scope. It returns the Job
        // that SportTopTabClick starts.
        val tabTopClick: (ActiveSport) -> Job = SportTopTabClick(Ref.ObjectRef<CoroutineScope>().apply { element = scope })
        LazyRow(modifier = Modifier.padding(vertical = 4.sdp)) {
            // One tab per sport, with no keys. The content type comes from
            // LandingPageSportsTabContentType(sports), and each index is drawn by
            // LandingPageSportsTabItem, invoked with the item scope and the index.
            items(sports.size, null, LandingPageSportsTabContentType(sports)) { LandingPageSportsTabItem(sports, tabTopClick)(this, it) }
        }
        // A plain forEach with no keys: every entry of matchList becomes an ItemLandingMatch, and
        // all of them are composed even when off screen. An empty matchList simply draws nothing
        // here.
        matchList.forEach { match -> ItemLandingMatch(match) }
        LandingPageLambda3()
        // The remaining rows use the same Ref.ObjectRef pattern, except the live casino row at the
        // end.
        LazyRow(content = TopGamesRow(Ref.ObjectRef<List<GameItem>>().apply { element = topGamesList }))
        LandingPageLambda4()
        LazyRow(content = IndianCasinoRow(Ref.ObjectRef<List<GameItem>>().apply { element = indianCasinoList }))
        // The Spacer with weight 1f takes all leftover width, pushing "View All" to the end of the
        // row.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Live Casino",
                modifier = Modifier.padding(8.sdp, 10.sdp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.weight(1f))
            // The "View All" tap is handled by LandingPageLambda5Click; only the text itself,
            // including its padding, is tappable.
            Text(
                text = "View All",
                modifier = Modifier.padding(8.sdp, 10.sdp).clickable(onClick = LandingPageLambda5Click),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.ssp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // Unlike the other game rows, liveCasinoList is passed directly, without a Ref.ObjectRef
        // holder.
        LazyRow(content = LandingPageLiveCasinoRow(liveCasinoList))
    }
}
