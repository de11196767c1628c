package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils

// One game tile in the home list; a click requests a casino token for the game.
@Composable
fun HomeGameItem(item: ExchGames, index: Int, lastIndex: Int) {

    // Without a key, remember keeps this first isFav value while the tile stays in composition.
    var checkboxState by remember {
        mutableStateOf(item.isFav().value)
    }

    var checkboxState3 by remember {
        mutableStateOf(false)
    }

    // Only the first and last tiles get outer horizontal padding
    var firstdp = if (index == 0) {
        8.sdp
    } else {
        0.dp
    }
    // With a single tile, index 0 also equals lastIndex, so that tile gets 8.sdp on both sides.
    var lastdp = if (index == lastIndex) {
        8.sdp
    } else {
        0.dp
    }

    // Padding comes before background and clickable, so the outer gap stays outside the rounded
    // background and does not take clicks. The click throws if activity is null.
    var modifier = Modifier
        .padding(start = firstdp, top = 8.sdp, end = lastdp, bottom = 8.sdp)
        .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
        .clickable(
            onClick = {
                activity!!.callAPICasinoToken(item)
            })

    Box(modifier = modifier) {

        // Crop fills the fixed 100x60 sdp box, and clip rounds the image to match the background
        // corners.
        Image(
            painter = rememberImagePainter(
                data = item.icon,
                imageLoader = LocalImageLoader.current
            ),
            contentDescription = "",
            modifier = Modifier
                .width(100.sdp)
                .height(60.sdp)
                .clip(RoundedCornerShape(8.sdp)),
            contentScale = ContentScale.Crop
        )

    }
}

private var fromSideDrawer: Boolean = false

lateinit var selectedSport: MutableState<String>
private var inPlayMatchList = mutableStateListOf<ActiveMatch>()
private var upCommingMatchList = mutableStateListOf<ActiveMatch>()
private var matchList = mutableStateListOf<ActiveMatch>()
private var upmatchList = mutableStateListOf<ActiveMatch>()
private var sideActiveSport = ActiveSport()

/**
 * Copies the cached in-play and upcoming lists into the shown lists, so the caches stay intact for
 * later tabs. selectedSport must already be set, and appSport must be non-null.
 */
fun performSportTabSelection(item: ActiveSport) {
    fromSideDrawer = true
    sideActiveSport =item
    // The "In-Play" tab shows every match unfiltered. Other tabs keep only the matches of that
    // sport.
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
    // Direction is ignored, so -12000 and 12000 both map to 2.0.
    val v = if (velocity < 0) -velocity else velocity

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
