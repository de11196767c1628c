/*
 * Builds a Compose favourites page that lists favourite sports matches and casino games, filtered
 * by an "All"/"Sports"/"Casino" menu, with a loader shown while casino data is fetched.
 * InitFavMatchesPage refills the shared tempFavMatchList on every composition and runs initFavData
 * once. It then cross-fades between the loader and the content according to casinoloaderVisible.
 * The menu's selected type, open flag and type list are wrapped in Ref.ObjectRef holders, so the
 * list builder, FavMatchesMenu and the menu callbacks all read and write the same MutableState
 * objects. FavGameItem adds or removes a game's favourite flag behind an isClick guard, and
 * getFavMatches marks sport group boundaries in a match list.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.GifImage
import androidx.compose.runtime.MutableState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref
import ir.kaaveh.sdpcompose.sdp

/**
 * Top-level and shared, so it outlives any one composition; InitFavMatchesPage clears and refills
 * it each time it composes.
 */
var tempFavMatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
@Composable
fun InitFavMatchesPage() {
    // Rebuilt on every composition with the same three entries in the same order, so nothing is
    // lost by not remembering it.
    val favMenuList = ArrayList<String>()
    // Survives recomposition and starts at "All"; the empty-state check below compares it ignoring
    // case.
    val selectedMenuType = remember { mutableStateOf("All") }
    var menuVisible = remember { mutableStateOf(false) }
    favMenuList.add("All")
    favMenuList.add("Sports")
    favMenuList.add("Casino")

    // Reassigned to a remembered state that starts true, so the first frame shows the loader and
    // hides the list.
    casinoloaderVisible = remember {
        mutableStateOf(true)
    }
    // Clearing first keeps the global list from collecting duplicates across recompositions; the
    // !! calls throw if the view models, favMatchList or the returned list are null.
    tempFavMatchList.clear()
    tempFavMatchList.addAll(
        DataUtils.getFavMatches(
            homeViewModel!!.observableMatchList, CommonApp.instance!!.appViewModel!!.favMatchList!!
        )!!
    )
    // With key Unit, initFavData runs once when the page enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        initFavData()
    })
    Box(modifier = Modifier) {
        AnimatedVisibility(
            visible = !casinoloaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surfaceDim)
            ) {
                // The Ref holders let FavMatchesListBuilder pass the same state objects on to the
                // menu, so a pick made there updates selectedMenuType here.
                LazyColumn(
                    content = FavMatchesListBuilder(
                        Ref.ObjectRef<MutableState<String>>().apply { element = selectedMenuType },
                        Ref.ObjectRef<MutableState<Boolean>>().apply { element = menuVisible },
                        Ref.ObjectRef<List<String>>().apply { element = favMenuList }
                    ),
                    modifier = Modifier.animateContentSize()
                )
                // An empty state shows only when the selected category has no favourite. For
                // example, with "Sports" selected and one match whose isFav is true, none returns
                // false and nothing is shown. "All" needs both lists to have no favourites, and
                // any other value never shows it.
                val showEmptyState = when {
                    selectedMenuType.value.equals("All", ignoreCase = true) ->
                        homeViewModel!!.observableMatchList.none { it.isFav.value } &&
                                homeViewModel!!.allgameList.none { it.isFav.value }

                    selectedMenuType.value.equals("sports", ignoreCase = true) ->
                        homeViewModel!!.observableMatchList.none { it.isFav.value }

                    selectedMenuType.value.equals("casino", ignoreCase = true) ->
                        homeViewModel!!.allgameList.none { it.isFav.value }

                    else -> false
                }
                AnimatedVisibility(
                    modifier = Modifier.fillMaxSize(),
                    visible = showEmptyState,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    NoGamesFound()
                }
            }
        }
        // This uses the opposite condition from the content block, so exactly one of the loader
        // and the list is visible, with a fade between them.
        AnimatedVisibility(
            visible = casinoloaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LoadingAnimation(isLoading = true)
        }
    }
}
// The menu row of the favourites page: the chosen type ("All", "Sports", "Casino") opens a
// drop-down of the types; picking one selects it and closes the menu.
@Composable
fun FavMatchesMenu(
    menuVisible: Ref.ObjectRef<MutableState<Boolean>>,
    menuList: Ref.ObjectRef<List<String>>,
    selectedMenu: Ref.ObjectRef<MutableState<String>>
) {
    Box(modifier = Modifier.padding(8.sdp)) {
        Text(
            text = selectedMenu.element.value,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(4.sdp))
                .clickable(onClick = ToggleMenuAction(menuVisible))
                .padding(horizontal = 12.sdp, vertical = 6.sdp)
        )
        // expanded reads the same shared flag that the text's click action and the dismiss action
        // receive, so changing that flag opens or closes the drop-down on recomposition.
        DropdownMenu(
            expanded = menuVisible.element.value,
            onDismissRequest = CloseMenuAction(menuVisible),
            content = MenuItemsColumn(menuList, selectedMenu, menuVisible)
        )
    }
}

// The loader in the middle of the page while isLoading is true.
@Composable
fun LoadingAnimation(isLoading: Boolean) {
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            GifImage(Modifier.width(50.sdp).height(50.sdp), R.drawable.loader_button, false, 130, 130)
        }
    }
}

/**
 * Plain function called from the page's LaunchedEffect. It shows the loader, then calls the casino
 * menu API only when allgameList is still empty; otherwise the loader is hidden again at once.
 */
fun initFavData(){
    showCasinoLoader(true)
    if (homeViewModel!!.allgameList.isEmpty()) {
        callAPIFavouriteCasinoMenus()
    } else {
        showCasinoLoader(false)
    }
}
@Composable
fun FavGameItem(item: ExchGames) {
    // Ignores further taps on the heart until this flag, passed to the add or remove call, is set
    // back to false.
    var isClick = remember { mutableStateOf(false) }
    var isFav = remember { mutableStateOf(item.isFav.value) }
    // Tapping anywhere on the card requests a casino token for this game through the activity.
    Box(
        modifier = Modifier
            .clickable(enabled = true, onClick = {
                activity!!.callAPICasinoToken(item)
            })
            .padding(6.sdp)
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp)
            )
    ) {
        Image(
            painter = rememberImagePainter(data = item.icon, imageLoader = LocalImageLoader.current,
                builder = {
                    placeholder(R.drawable.bg_image_placeholder)

                }),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .width(130.sdp)
                .height(80.sdp)
                .clip(RoundedCornerShape(8.sdp)),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.sdp)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_heart_fill),
                contentDescription = "",
                tint = if (item.isFav.value) buttonCancel else Color.White,
                modifier = Modifier
                    .size(12.sdp)
                    .clickable {
                        if (!isClick.value) {
                            isClick.value = true
                            // Chooses add or remove from the game's current flag.
                            if (!item.isFav.value) {
                                addFavouriteGame(item, item.isFav, isClick)
                            } else {
                                removeFavouriteGame(item, item.isFav, isClick)
                            }
                        }
                    },
            )
        }
    }
}

  // Marks the first match of each sport with a header and the last one with headerEnd
  fun getFavMatches(matchList: List<ActiveMatch>):List<ActiveMatch> {
    // The first pass clears old markers, then gives headerText only to the first item of each run
    // of equal appSport. A null appSport differs from the tracker, so the !! throws.
    var tempGameType = ""
    for (i in matchList.indices) {
        matchList[i].headerText = ""
        matchList[i].headerEnd = false
        if (tempGameType != matchList[i].appSport) {
            matchList[i].headerText = matchList[i].appSport!!
            tempGameType = matchList[i].appSport!!
        }
    }
    // The second pass sets headerEnd on the item before each change of sport and on the last item.
    // For sports [A, A, B], headerText becomes "A", "", "B" and headerEnd becomes false, true,
    // true. Groups are runs, so [A, B, A] gets three headers.
    tempGameType = ""
    matchList.forEachIndexed { i, e ->
        if (tempGameType != e.appSport) {
            // The first item has no predecessor, so a change at index 0 closes nothing.
            if (i != 0) {
                matchList[i - 1].headerEnd = true
            }
            tempGameType = e.appSport!!
        }
        if (matchList.size - 1 == i) {
            matchList[i].headerEnd = true
        }
    }
    // The copy is a new list, but it holds the same mutated objects, so the caller's items carry
    // the markers too.
    return matchList.toMutableList()
}
