package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zaltetia.data.RateObj
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.Banner
import com.zaltetia.viewmodel.HomeViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import kotlin.math.min

private var homeViewModel: HomeViewModel? = null

private var matchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()

private var upmatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()

var promotionBannerData: SnapshotStateList<Banner> = mutableStateListOf()

@OptIn(ExperimentalPagerApi::class)
@Composable
fun Carousel() {
    val scope = rememberCoroutineScope()
    // Reading the snapshot list's size here makes the pager recompose when banners are added or
    // removed.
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
            .data(promotionBannerData[index].getbArray()!![0].bannerPicPath).build(),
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

fun setSignalRData(jsonObject: JsonObject) {
    // homeViewModel must be assigned before any update arrives, or this throws a
    // NullPointerException.
    if (homeViewModel!!.observableMatchList.isNotEmpty()) {
        // Rates are shared across all matches of this update
        var minval0 = 0.0
        var minval1 = 0.0
        var minval = 0.0
        var minval2 = 0.0
        var minval3 = 0.0
        var minval4 = 0.0
        homeViewModel!!.observableMatchList.forEach {
            // Only the match whose ID equals "mi" exactly (case-sensitive) is updated, and only
            // when "rt" is a non-empty array.
            if (it.appCentralizationID.equals(
                    jsonObject["mi"].asString,
                    ignoreCase = false
                ) && !jsonObject["rt"].isJsonNull && jsonObject["rt"].asJsonArray
                    .size() > 0
            ) {
                val rateArray = jsonObject["rt"].asJsonArray
                if (rateArray.size() > 0) {
                    val groupedLists: HashMap<String, ArrayList<RateObj>> = HashMap()
                    for (k in 0 until rateArray.size()) {
                        val rateJsonObject: JsonObject = rateArray[k].asJsonObject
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
                            if (entry.isBack!!) {
                                marketBid.add(entry)
                            } else {
                                marketAsk.add(entry)
                            }
                        }
                        // Groups are taken in HashMap iteration order, not the order of "rt". The
                        // first group fills pair 1, the second fills pair 2, and every later group
                        // overwrites pair 3, so only the last one iterated remains there.
                        if (j == 0) {
                            // Each group needs at least one back and one lay entry, because minOf
                            // throws NoSuchElementException on an empty list.
                            minval0 = marketBid.minOf { it.appRate!! }
                            minval = marketAsk.minOf { it.appRate!! }
                        } else if (j == 1) {
                            minval1 = marketBid.minOf { it.appRate!! }
                            minval2 = marketAsk.minOf { it.appRate!! }
                        } else {
                            minval3 = marketBid.minOf { it.appRate!! }
                            minval4 = marketAsk.minOf { it.appRate!! }
                        }
                        j += 1

                    }
                    it.backRate1.value = minval0
                    it.layRate1.value = minval
                    it.backRate2.value = minval1
                    it.layRate2.value = minval2
                    it.backRate3.value = minval3
                    it.layRate3.value = minval4
                    // This is non-null because a null ID cannot equal the "mi" string matched
                    // above.
                    val mProductID: String = it.appCentralizationID!!
                    // The same rates are also pushed to matchList and upmatchList, which hold
                    // separate ActiveMatch objects from the view model's list.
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
 * Every entry with this ID in both lists is updated. A match present in both lists gets the same
 * six values in each.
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
        if (it.appCentralizationID.equals(cId, ignoreCase = false)) {
            it.backRate1.value = back1
            it.layRate1.value = lay1
            it.backRate2.value = back2
            it.layRate2.value = lay2
            it.backRate3.value = back3
            it.layRate3.value = lay3
        }
    }
    upmatchList.forEach {
        if (it.appCentralizationID.equals(cId, ignoreCase = false)) {
            it.backRate1.value = back1
            it.layRate1.value = lay1
            it.backRate2.value = back2
            it.layRate2.value = lay2
            it.backRate3.value = back3
            it.layRate3.value = lay3
        }
    }
}

@Composable
private fun isScrollingUp(state: LazyListState): Boolean {
    var previousIndex by remember(state) { mutableStateOf(state.firstVisibleItemIndex) }
    var previousScrollOffset by remember(state) { mutableStateOf(state.firstVisibleItemScrollOffset) }
    return remember(state) {
        derivedStateOf {
            if (previousIndex != state.firstVisibleItemIndex) {
                // A smaller first visible index means scrolling up. For example, going from 3 to 2
                // returns true.
                previousIndex > state.firstVisibleItemIndex
            } else {
                // An unchanged index and offset counts as scrolling up, so the first read returns
                // true.
                previousScrollOffset >= state.firstVisibleItemScrollOffset
            }.also {
                // The previous position is saved after each read, so the next change is compared
                // with the latest position rather than the first one.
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

    // Negative inputs skip the zero filtering, so min(0.0, -1.0, 2.0) returns -1.0. With only
    // positives and zeros, min(0.0, 1.5, 1.2) returns 1.2.
    return min(min(a, b), c);
}
