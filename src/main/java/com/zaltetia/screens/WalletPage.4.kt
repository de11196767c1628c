package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.data.model.WagerListData
import com.zaltetia.data.model.WagerListResponse
import com.zaltetia.utils.Utility
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Must be assigned before BetListDailogUI or OpenBetListDailogUI first composes. Reading an
 * unassigned lateinit throws UninitializedPropertyAccessException.
 */
lateinit var isLiability: MutableState<Boolean>
lateinit var isWager: MutableState<Boolean>
/**
 * These four lists live at file level, so every caller shares them. handleWagerListResponse
 * empties and refills all four together.
 */
private var bonuslist: SnapshotStateList<WagerListData> = mutableStateListOf()
private var activeWagerlist: SnapshotStateList<WagerListData> = mutableStateListOf()
private var inActivewagerlist: SnapshotStateList<WagerListData> = mutableStateListOf()
private var demoBonuslist: SnapshotStateList<WagerListData> = mutableStateListOf()

/**
 * Does nothing when there is no network, and then the loader flag is left as it was. The
 * activity!! throws if no activity is set.
 */
fun getWagerList() {
    if (Utility.isNetworkConnected(activity!!)) {
        walletloader.value = true
        // A new Job is made on every call and not kept, so nothing outside can cancel an in-flight
        // request.
        val job = Job()
        // Clears the loader when the request throws, so a failed call doesn't leave the spinner
        // showing.
        val errorHandler =
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
                // Posts the reset to the UI thread whatever thread the handler runs on.
                activity?.runOnUiThread {
                    walletloader.value = false
                }
            }
        // The network call is expected to suspend instead of blocking, because this scope runs on
        // the main dispatcher.
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val response = homeViewModel!!.getWagerList(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!
            )
            // The coroutine already runs on Main, so this doesn't switch threads.
            withContext(Dispatchers.Main) {
                handleWagerListResponse(response)
            }
        }
    }
}

// Sorts the entries by wteid: 1 bonus, 2 wager (active or expired/redeemed), 3 demo bonus
private fun handleWagerListResponse(response: WagerListResponse?) {
    try {
        // A null response or a null result leaves the previous lists untouched. Only a non-null
        // result clears them.
        val wagerListData = response?.result
        if (wagerListData != null) {
            bonuslist.clear()
            activeWagerlist.clear()
            inActivewagerlist.clear()
            demoBonuslist.clear()
            wagerListData.forEach {
                // Entries whose wteid is not 1, 2 or 3 are dropped.
                when (it.wteid) {
                    1 -> {
                        bonuslist.add(it)
                    }
                    2 -> {
                        // Both flags false means active, and either flag true means inactive. An
                        // entry where neither test holds, such as a null flag next to a false one,
                        // goes into no list.
                        if (it.isexp == false && it.rdm == false){
                            activeWagerlist.add(it)
                        } else if (it.isexp == true || it.rdm == true){
                            inActivewagerlist.add(it)
                        }
                    }
                    3 -> {
                        demoBonuslist.add(it)
                    }
                }
            }
            // The loader is cleared on every path: success, null result and exception.
            walletloader.value = false
        } else {
            walletloader.value = false
        }
    } catch (e:Exception) {
        e.printStackTrace()
        walletloader.value = false
    }
}

@Composable
fun BetListDailogUI() {
    // Remembered across recompositions. BoxWithConstraints inside the dialog overwrites it with
    // the space available.
    val dialogSize = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    // These values are read at composition and captured by the effect below. A change while the
    // dialog is open does not refetch.
    val selectedWallet = selectedWalletIds.value
    val liability = isLiability.value
    val wager = isWager.value
    mutableStateListOf<MarketData>()
    AnimatedVisibility(visible = dailogVisible.value) {
        // Keyed on Unit, so this runs each time the animated content enters composition, which
        // means once per opening of the dialog.
        LaunchedEffect(key1 = Unit) {
            activity?.let {
                if (Utility.isNetworkConnected(it)) {
                    val job = Job()
                    val errorHandler =
                        CoroutineExceptionHandler { _, exception ->
                            dailogVisible.value = false
                            exception.printStackTrace()
                            it.runOnUiThread {
                            }
                        }
                    CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
                        preferanceManager?.let { manager ->
                            withContext(Dispatchers.Main) {
                                // Cleared before the request, so old entries disappear while the
                                // new ones load.
                                clickedMarketDatas.clear()
                                // In wager mode the id goes out as wteid. Otherwise it goes as
                                // wstid, with -1 mapped to 1: -1 sends wstid 1, and 4 sends wstid
                                // 4.
                                val args =
                                    if (wager == true) requestBody(wteid = selectedWallet)
                                    else requestBody(wstid = if (selectedWallet == -1) 1 else selectedWallet)
                                // The liability flag takes precedence over wager. The wager flag
                                // then only picks the request args.
                                if (liability == true) {
                                    val response =
                                        homeViewModel?.getBetListLiability(
                                            manager.appUrl,
                                            manager.keyAuthToken,
                                            args
                                        )
                                    // At most 5 entries are shown. With 8 results, the first 5 are
                                    // kept and the rest are dropped.
                                    response?.result?.forEach { matchParent ->
                                        if (clickedMarketDatas.size < 5) {
                                            clickedMarketDatas.add(
                                                MarketData(
                                                    matchParent.matchData
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    // The wager flag chooses between the wager bet list and the
                                    // unmatched bet list.
                                    val response = if (wager == true)
                                        homeViewModel?.getBetListWager(
                                            manager.appUrl,
                                            manager.keyAuthToken,
                                            args
                                        )
                                    else
                                        homeViewModel?.getBetListUnMatched(
                                            manager.appUrl,
                                            manager.keyAuthToken,
                                            args
                                        )
                                    // The same cap of 5 as the liability branch.
                                    response?.result?.forEach { matchParent ->
                                        if (clickedMarketDatas.size < 5) {
                                            clickedMarketDatas.add(
                                                MarketData(
                                                    matchParent.matchData
                                                )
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
        // Back presses and outside taps are both disabled, so the Done button is the way the user
        // closes this dialog.
        Dialog(
            onDismissRequest = {
                runCatching {
                    dailogVisible.value = false
                }.onFailure { it.printStackTrace() }
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // wrapContentSize lets the dialog size itself. usePlatformDefaultWidth = false above
            // removes the platform width limit.
            BoxWithConstraints(modifier = Modifier.wrapContentSize()) {
                // maxWidth and maxHeight are already Dp, so the density block doesn't change the
                // values.
                dialogSize.value = with(density) { DpSize(maxWidth, maxHeight) }
                Column(
                    modifier = Modifier
                        .background(
                            shape = RoundedCornerShape(8.dp),
                            brush = Brush.verticalGradient(
                                listOf(
                                    SKYBLUE,
                                    SKYBLUE
                                )
                            )
                        )
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each row takes 80% of the measured width. A 400dp maximum gives 320dp rows.
                    // The rows are 0dp wide until dialogSize is first written.
                    clickedMarketDatas.forEachIndexed { index, it ->
                        Row(
                            modifier = Modifier
                                .width(
                                    with(LocalDensity.current) {
                                        (dialogSize.value.width * .8f)
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(3.dp),
                                shape = RoundedCornerShape(
                                    bottomStart = 5.dp,
                                    bottomEnd = 5.dp
                                )
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(SKYBLUE)
                                ) {
                                    // The callbacks are no-ops, so actions inside a market card
                                    // have no effect here beyond MarketApp's own handling.
                                    clickDataScreens.MarketApp(
                                        it,
                                        appUrl = preferanceManager?.appUrl,
                                        keyAuthToken = preferanceManager?.keyAuthToken,
                                        {},
                                        { _, _, _ -> },
                                        isHome = true
                                    )
                                    // A white divider goes between entries but not after the last
                                    // one: 3 entries give 2 dividers.
                                    if (index != clickedMarketDatas.size.minus(1))
                                        Spacer(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(2.dp)
                                                .background(Color.White)
                                        )
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    Button(
                        modifier = Modifier,
                        colors =
                        ButtonDefaults.buttonColors(
                            containerColor = SKYBLUE,
                            contentColor = THEME,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.White
                        ),
                        shape = RoundedCornerShape(4.dp),
                        enabled = true,
                        contentPadding = PaddingValues(horizontal = 0.dp),
                        onClick = { dailogVisible.value = false }
                    ) {
                        Text(
                            "Done", color = Color.Black,
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            modifier =
                            Modifier
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same layout as BetListDailogUI, but it lists open bets, is driven by openBetDailogVisible and
 * has no 5-entry cap.
 */
@Composable
fun OpenBetListDailogUI() {
    val dialogSize = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val selectedWallet = selectedWalletIds.value
    val wager = isWager.value
    AnimatedVisibility(visible = openBetDailogVisible.value) {
        // The content is only composed while openBetDailogVisible is true, so this key is always
        // true here. The effect reruns on each reopening because the content re-enters
        // composition.
        LaunchedEffect(key1 = openBetDailogVisible.value) {
            activity?.let {
                if (Utility.isNetworkConnected(it)) {
                    val job = Job()
                    val errorHandler =
                        CoroutineExceptionHandler { _, exception ->
                            dailogVisible.value = false
                            exception.printStackTrace()
                            it.runOnUiThread {
                            }
                        }
                    CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
                        preferanceManager?.let { manager ->
                            withContext(Dispatchers.Main) {
                                clickedMarketDatas.clear()
                                // Same id mapping as the bet list: in wager mode the id is sent as
                                // wteid, otherwise as wstid with -1 sent as 1.
                                val args = if (wager == true) requestBody(wteid = selectedWallet)
                                else requestBody(wstid = if (selectedWallet == -1) 1 else selectedWallet)
                                // There is no liability branch here. Only the wager flag picks the
                                // endpoint.
                                val response = if (wager == true)
                                    homeViewModel?.getOpenBetWager(
                                        manager.appUrl,
                                        manager.keyAuthToken,
                                        args
                                    )
                                else
                                    homeViewModel?.getOpenBet(
                                        manager.appUrl,
                                        manager.keyAuthToken,
                                        args
                                    )
                                // Every result is added, with no limit on the count.
                                response?.result?.forEach {
                                    clickedMarketDatas.add(
                                        MarketData(
                                            it.matchData
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // With back and outside dismissal off, the Done button below is how this dialog is closed.
        Dialog(
            onDismissRequest = {
                runCatching {
                    openBetDailogVisible.value = false
                }.onFailure { it.printStackTrace() }
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            BoxWithConstraints(modifier = Modifier.wrapContentSize()) {
                // The rows below use 80% of this width. It is 0dp until this first runs.
                dialogSize.value = with(density) { DpSize(maxWidth, maxHeight) }
                Column(
                    modifier = Modifier
                        .background(
                            shape = RoundedCornerShape(8.dp),
                            brush = Brush.verticalGradient(
                                listOf(
                                    SKYBLUE,
                                    SKYBLUE
                                )
                            )
                        )
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    clickedMarketDatas.forEachIndexed { index, it ->
                        Row(
                            modifier = Modifier
                                .width(
                                    with(LocalDensity.current) {
                                        (dialogSize.value.width * .8f)
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(3.dp),
                                shape = RoundedCornerShape(
                                    bottomStart = 5.dp,
                                    bottomEnd = 5.dp
                                )
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(SKYBLUE)
                                ) {
                                    clickDataScreens.MarketApp(
                                        it,
                                        appUrl = preferanceManager?.appUrl,
                                        keyAuthToken = preferanceManager?.keyAuthToken,
                                        {},
                                        { _, _, _ -> },
                                        isHome = true
                                    )
                                    // Dividers go between entries only, never after the last one.
                                    if (index != clickedMarketDatas.size.minus(1))
                                        Spacer(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(2.dp)
                                                .background(Color.White)
                                        )
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    Button(
                        modifier = Modifier,
                        colors =
                        ButtonDefaults.buttonColors(
                            containerColor = SKYBLUE,
                            contentColor = THEME,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.White
                        ),
                        shape = RoundedCornerShape(4.dp),
                        enabled = true,
                        contentPadding = PaddingValues(horizontal = 0.dp),
                        onClick = { openBetDailogVisible.value = false }
                    ) {
                        Text(
                            "Done", color = Color.Black,
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            modifier =
                            Modifier
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        )
                    }
                }
            }
        }
    }
}
