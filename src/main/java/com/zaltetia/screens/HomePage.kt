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

var preferanceManager: PreferanceManager? = null
var homeViewModel: HomeViewModel? = null
var activity: HomeActivity2? = null
var iswebViewBanner: Boolean = false

/**
 * These lateinit states are assigned only inside InitHomePage, so reading one before it first
 * composes throws UninitializedPropertyAccessException.
 */
lateinit var bannerList: MutableState<List<Banner>>
lateinit var sportsVisible: MutableState<Boolean>

var fromSideDrawer: Boolean = false
lateinit var tournamentVisible: MutableState<Boolean>
lateinit var loaderVisible: MutableState<Boolean>
lateinit var refreshing: MutableState<Boolean>
var context: Context? = null

var lastIndex = 0
lateinit var selectedSport: MutableState<String>
lateinit var tournamentList: MutableState<List<String>>
lateinit var selectedTournament: MutableState<String>
lateinit var velocityTrackingFlingBehavior: VelocityTrackingFlingBehavior

var promotionBannerList: List<Banner>? = ArrayList()
/**
 * These lists are built once when the file loads and are not cleared here, so their contents
 * outlive any single screen.
 */
var inPlayMatchList = mutableStateListOf<ActiveMatch>()
var upCommingMatchList = mutableStateListOf<ActiveMatch>()
var matchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
var upmatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
var promotionBannerData: SnapshotStateList<Banner> = mutableStateListOf()
var popularGameList: SnapshotStateList<ExchGames> = mutableStateListOf()
var trendingGameList: SnapshotStateList<ExchGames> = mutableStateListOf()
var sideActiveSport = ActiveSport()

@Composable
fun InitHomePage(activity2: HomeActivity2) {
    preferanceManager = activity2.preferenceManager
    homeViewModel = activity2.homeViewModel
    context = activity2.context
    activity = activity2

    // The !! requires activity2.preferenceManager to be non-null when this composes.
    val initData = preferanceManager!!.getInitData("initdata")
    if (initData != null) {
        // If the init data or isDB() is null, iswebViewBanner keeps its earlier value, false at
        // first.
        if (initData.isDB() != null) {
            iswebViewBanner = initData.isDB()!!
        }
    }

    velocityTrackingFlingBehavior = rememberVelocityTrackingFlingBehavior()

    // remember hands back the same state object on every recomposition. A new composition makes
    // fresh ones and replaces the globals.
    tournamentList = remember { mutableStateOf<List<String>>(ArrayList()) }
    bannerList = remember { mutableStateOf<List<Banner>>(ArrayList()) }
    loaderVisible = remember { mutableStateOf(true) }
    refreshing = remember { mutableStateOf(false) }

    minLimit = remember { mutableStateOf("") }
    maxLimit = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
        }
    }
    // Runs after the globals above are assigned for this composition.
    SetUpHomeUI()
}
