/*
 * Builds the wallet screen, which shows a lazy list of wager and bonus cards, two list dialogs and
 * a full-screen loader. All of it is driven by top-level Compose state that InitWalletPage creates
 * with remember. getWagerList fetches the wallet entries, and handleWagerListResponse sorts them
 * by wteid into four snapshot lists that walletPageLazyContent renders through WalletItem. The
 * dialogs show rows loaded by getWagerBetList, getWagerLiabiltyList or getOpenBetList. Each of
 * these raises dailogWalletloader, runs a request on a new coroutine scope, and clears the flag in
 * its handler or error path. callRedeemWager shows the full-screen loader and reloads the list on
 * success; InitWalletPage must compose first, because every function here writes lateinit states
 * it assigns.
 */
package com.zaltetia.screens

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.gson.JsonObject
import com.zaltetia.R
import com.zaltetia.data.model.WagerBetListDetails
import com.zaltetia.data.model.WagerBetListResponse
import com.zaltetia.data.model.WagerListData
import com.zaltetia.data.model.WagerListResponse
import com.zaltetia.data.response.BetListData
import com.zaltetia.data.response.BetListResponse
import com.zaltetia.data.response.ReedemWagerResponse
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Spinner flag for the main list. getWagerList sets it true before its request, and it is cleared
 * by handleWagerListResponse, by the error handler or by the no-network branch. Reading it before
 * InitWalletPage assigns it throws UninitializedPropertyAccessException.
 */
lateinit var walletloader : MutableState<Boolean>

/**
 * Spinner flag shared by both dialogs. Each dialog loader sets it true before its request, and its
 * response handler or error path sets it false again.
 */
lateinit var dailogWalletloader : MutableState<Boolean>

/**
 * Holds entries with wteid 1, listed under "Activated Bonuses". Being top-level, its contents
 * outlive the screen's composition until the next non-null response clears it.
 */
var bonuslist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()

/**
 * Holds entries with wteid 2 whose isexp and rdm are both false. They are rendered first, with
 * WalletItem's active flag set.
 */
var activeWagerlist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()

/**
 * Holds entries with wteid 2 whose isexp or rdm is true. They still render as wager cards, because
 * WalletItem also checks wteid.
 */
var inActivewagerlist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()


/**
 * Holds entries with wteid 3. They are shown last, under "Previous Bonus", using the bonus card.
 */
var demoBonuslist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()

/**
 * Wallet id handed to the dialog loaders. BetListDailogUI and OpenBetListDailogUI read it at
 * composition and pass it on boxed in a Ref holder.
 */
lateinit var selectedWalletIds : MutableState<Int>

/**
 * Chooses what ItemBetList shows in its middle column: the signed amount when false, PL or stake
 * when true. Both dialogs also forward it to their loaders.
 */
lateinit var isWager : MutableState<Boolean>

/**
 * Read only by BetListDailogUI, which forwards it to BetListDailogLoader together with the wager
 * flag and the wallet id.
 */
lateinit var isLiability : MutableState<Boolean>

/**
 * Controls BetListDailogUI; the dialog's Done button and its dismiss request set it back to false.
 */
lateinit var dailogVisible : MutableState<Boolean>

/**
 * Controls the dimming overlay from walletPageLambda4. callRedeemWager raises it, and its response
 * handler, error path or no-network branch lowers it.
 */
lateinit var fullScreenDailogVisible : MutableState<Boolean>

/**
 * Controls OpenBetListDailogUI, and also serves as the key of that dialog's LaunchedEffect.
 */
lateinit var openBetDailogVisible : MutableState<Boolean>

/**
 * Heading of the middle column in BetListDailogUI. The response handlers set it to "PL" or "Stake"
 * for wager rows and to "Amount" otherwise.
 */
lateinit var lableText : MutableState<String>

/**
 * Starts empty; BetListDailogUI shows it as the bold title above its column headings.
 */
lateinit var dailogHeaderText : MutableState<String>


/**
 * Rows shown by BetListDailogUI. handleWagerBetListResponse and handleWagerLiabiltyListResponse
 * clear it and refill it on each load.
 */
var wagerBetListDetailsList : SnapshotStateList<WagerBetListDetails> = mutableStateListOf<WagerBetListDetails>()


var betListDetails : SnapshotStateList<BetListData> = mutableStateListOf<BetListData>()





/**
 * Root of the wallet screen. It must run before anything below touches the lateinit globals,
 * including the first pass of walletPageLazyContent, which reads walletloader.
 */
@Composable
fun InitWalletPage(){

    // remember keeps each state across recompositions of this screen. Leaving and re-entering
    // composition creates fresh states and rebinds the globals to them; the initial true here
    // shows the spinner until the first load finishes.
    walletloader = remember{mutableStateOf(true)}
    dailogWalletloader = remember { mutableStateOf(true) }
    lableText = remember { mutableStateOf("") }
    dailogHeaderText = remember { mutableStateOf("") }
    selectedWalletIds = remember { mutableStateOf(0) }
    isWager = remember { mutableStateOf(false) }
    isLiability = remember { mutableStateOf(false) }
    dailogVisible = remember { mutableStateOf(false) }
    openBetDailogVisible = remember { mutableStateOf(false) }
    fullScreenDailogVisible = remember { mutableStateOf(false) }

    // The key Unit never changes, so the fetch runs once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        getWagerList()
    })



    // Box stacks its children in order, so the two dialogs and then the full-screen overlay draw
    // above the list.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart){



        // The content is a shared lambda value. Because it reads walletloader and the snapshot
        // lists, the list rebuilds its items whenever any of them changes.
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(8.sdp),
            content = walletPageLazyContent)


        // Always in the tree; it hides itself through AnimatedVisibility on dailogVisible.
        BetListDailogUI()


        // Always in the tree as well, but keyed to openBetDailogVisible instead.
        OpenBetListDailogUI()


        // Default fadeIn and fadeOut. The overlay stays composed until its fade-out finishes.
        AnimatedVisibility(
            visible = fullScreenDailogVisible.value,


            enter = fadeIn(
            ),
            exit = fadeOut()
        ) {
            walletPageLambda4()

        }


    }




}

/**
 * Builds the list items from shared state. While loading it shows only the spinner. Otherwise it
 * adds up to four titled groups, in the order active wagers, inactive wagers, bonuses and previous
 * bonuses, and adds each group only when its list is non-empty.
 */
val walletPageLazyContent : LazyListScope.() -> Unit = {
    if (walletloader.value) {
        item {
            // A fixed 180.sdp tall box keeps the spinner centered near the top rather than in the
            // middle of the screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.sdp)
            )
            {
                CircularProgressIndicator(
                    color = MaterialTheme.colorScheme.secondary,
                    modifier = Modifier
                        .size(48.sdp)
                        .align(Alignment.Center)
                )
            }
        }
    } else {


        // Reading size on the snapshot list makes any clear or add trigger a rebuild of these
        // items.
        if (activeWagerlist.size > 0){


            item {

                WalletTitle("Active Wager")
            }

            // No key is given, so rows are identified by position, and remembered state such as a
            // card's measured size follows the index.
            items(activeWagerlist){

                // Passing true forces the wager card for every active entry.
                WalletItem(it,true)
            }

        }



        if (inActivewagerlist.size > 0){


            item {

                WalletTitle("In Active Wager")
            }

            // Passing false lets WalletItem decide; these entries have wteid 2, so they still get
            // the wager card.
            items(inActivewagerlist){

                WalletItem(it,false)
            }

        }



        if (bonuslist.size > 0){
            item {
                WalletTitle("Activated Bonuses")
            }

            items(bonuslist) {

                // Passing false with wteid 1 leads WalletItem to the bonus card.
                WalletItem(it,false)

            }

        }





            if (demoBonuslist.size > 0){
                item {
                    WalletTitle("Previous Bonus")
                }

                // wteid 3 entries also take the bonus card through WalletItem.
                items(demoBonuslist) {

                    WalletItem(it,false)

                }

            }


        // Empty state when no wager or bonus list has entries
        if (activeWagerlist.size == 0 && inActivewagerlist.size ==0 && bonuslist.size ==0 && demoBonuslist.size ==0){


            item {

                // fillParentMaxSize makes this item as large as the LazyColumn viewport, so the
                // icon and text center on screen.
                Column(
                    modifier = Modifier
                        .fillParentMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Icon(
                        painter = painterResource(R.drawable.ic_games),
                        tint = MaterialTheme.colorScheme.secondary,
                        modifier = Modifier
                            .size(60.sdp),
                        contentDescription = null
                    )


                    Text(text =  "NO BETS YET",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.ssp,
                        modifier = Modifier
                            .padding(top = 8.sdp),
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.circulard_black)),
                            fontWeight = FontWeight.Black
                        ))

                }
            }

        }
    }
}

/**
 * Bonus card built from one WagerListData. It shows the name, the optional bets-required and
 * bets-placed rows, the bonus, the wallet amount, the exposure, an open-bets link, and a status
 * line at the bottom end.
 */
@Composable
fun ItemBonus(data: WagerListData) {

    // These are plain locals, not state; they are recomputed from data on every recomposition.
    var isexpiredShow = false
    var expiredText = ""
    var expiredTextDate = ""

    // The status line is chosen in order. isexp true shows "Expired In :" with the formatted
    // expdt. Otherwise iseub false shows "Lock" with an empty second line, and iseub true hides
    // the line. isexp is always read with !!, and iseub is read with !! when isexp is false, so a
    // null there throws during composition.
    if (data.isexp!!) {
        isexpiredShow = true
        // Converts expdt using the first pattern as input and the second as output. The !! below
        // throws if this returns null.
        val dateStrFormated = Utility.getStringFromStringDate(
            data.expdt,
            "MM/dd/yyyy HH:mm:ss",
            "dd/MM/yyyy"
        )
        expiredText = "Expired In :"
        expiredTextDate = dateStrFormated!!
    } else {
        if (!data.iseub!!) {
            //lock
            isexpiredShow = true
            expiredText = "Lock"
        } else {
            //unlock
            isexpiredShow = false
        }
    }
    // Measured size of the card content, in dp. It stays DpSize.Zero until the first layout, so
    // the background image is zero-sized on the first frame.
    val itemBonusSizeInDp = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    Card(
        modifier = Modifier
            .padding(horizontal = 4.sdp, vertical = 4.sdp)
            .fillMaxWidth()
            .clickable {

            },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceBright
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.sdp
        )
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                // Keeps the measured size so the background image can match it; writing the state
                // recomposes the card so the image picks up the new width and height.
                .onSizeChanged(ItemBonusSizeAction(density, itemBonusSizeInDp)),
            contentAlignment = Alignment.TopStart
        ) {

            // Faint background drawn at 20% alpha, cropped and clipped with a 10.sdp rounded shape
            // to the measured content box.
            Image(
                painter = painterResource(id = R.drawable.coupen_bg),
                contentDescription = "",
                modifier = Modifier
                    .width(itemBonusSizeInDp.value.width)
                    .height(itemBonusSizeInDp.value.height)
                    .clip(RoundedCornerShape(10.sdp)),
                contentScale = ContentScale.Crop,
                alpha = 0.2f
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp)
            )
            {
                // A null wn is shown as "N/A".
                Text(
                    text = data.wn ?: "N/A",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 11.ssp
                )
                Spacer(modifier = Modifier.size(8.sdp))
                // The row is hidden only when brab equals 0; a null brab also shows the row.
                if (data.brab == null || data.brab != 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Sports/Casino Bets Required :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            text = data.brab.toString(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                // The same rule applies to tbp: only 0 hides the bets-placed row.
                if (data.tbp == null || data.tbp != 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Bet Placed :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            text = data.tbp.toString(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Bonus Amount :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(
                        text = data.bonus.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Wallet Amount :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(
                        text = data.wam.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable {
                            // ItemBonusWamAction(data) returns a function, which is invoked at
                            // once on each tap.
                            ItemBonusWamAction(data)()
                        }
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Exposure :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    // Exposure is shown as a magnitude, so an lb of -150 prints like 150. lb is
                    // read with !!, so a null throws.
                    Text(
                        text = abs(data.lb!!).toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        modifier = Modifier.clickable {
                            ItemBonusLbAction(data)()
                        }
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                // The open-bets link appears only while the bonus is neither redeemed nor expired.
                if (!data.rdm && !data.isexp) {
                    Text(
                        text = "Open Bet List",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable {
                            ItemBonusOpenBetAction(data)()
                        }
                    )
                }
                Spacer(modifier = Modifier.size(4.sdp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer takes the free width and pushes the status column to the
                    // end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    if (isexpiredShow) {
                        Column {
                            Text(
                                text = expiredText,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.ssp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 10.ssp
                            )
                            Text(
                                text = expiredTextDate,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.ssp,
                                lineHeight = 10.ssp
                            )
                        }
                    }
                }

            }
        }
    }
}

// Card for an active wager: time left until the due date, request status,
// the wager amounts and a redeem action once the wager is reached.
@Composable
fun ItemActiveWager(data: WagerListData) {
    val isSecondAnim = remember { mutableStateOf(false) }
    var time = ""
    var statusRemarkText = ""
    var remainingAmount = 0.0

    // The countdown is built only for an open wager still short of its target: not redeemed, not
    // expired, and achamt below wagamt. The Redeem button further down needs achamt at or above
    // wagamt, so the countdown and the button never show together. achamt and wagamt are read with
    // !!.
    if (data.rdm != true && data.isexp != true && data.achamt!! < data.wagamt!!) {
        data.duedt?.let {
            val calDT = Calendar.getInstance()

            val ctdt = calDT.time
            // Parses the due date string into milliseconds. The !! throws if parsing returns null.
            val duedt = Utility.convertStringToDate(data.duedt!!)?.time!!
            val diffInMillis = duedt - ctdt.time

            // Splits the remaining time into whole seconds. For 90,061,000 ms this gives 90,061 s,
            // so minutes (90,061/60)%60 is 1, hours (90,061/3600)%24 is 1 and days 90,061/86,400
            // is 1. The text is then "1 Days : 1 hr : 1 min". A due date in the past makes the
            // parts zero or negative, because Kotlin's / and % keep the sign.
            val sdrd = TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
            val seconds = sdrd % 60
            val minutes = (sdrd / 60) % 60
            val hours = (sdrd / (60 * 60)) % 24
            val days = ((sdrd / (60 * 60 * 24)))
            val temp = "$days Days : $hours hr : $minutes min"
            time = temp
        }
    }

    val status = data.st
    // Maps st to a remark: 1 is Requested, 3 is Declined and 4 is Failed. Any other value,
    // including 0 and 2, leaves the remark empty and hides it. Only status 0 allows the Redeem
    // button.
    when (status) {
        1 -> {
            statusRemarkText = "Requested"
        }
        3 -> {
            statusRemarkText = "Declined"
        }
        4 -> {
            statusRemarkText = "Failed"
        }
        else -> {}
    }
    // Size of the card content in dp, written from onSizeChanged through the delegate. It is zero
    // on the first frame, so the background image appears after the first layout.
    var sizeInDp by remember { mutableStateOf(DpSize.Zero) }
    val localDensity = LocalDensity.current
    Card(
        modifier = Modifier
            .padding(horizontal = 4.sdp, vertical = 4.sdp)
            .fillMaxWidth()
            .clickable {

            },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp)
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged {
                // keep the background image the same size as the card content
                sizeInDp = with(localDensity) { DpSize(it.width.toDp(), it.height.toDp()) }
            },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.coupen_bg),
                contentDescription = "",
                modifier = Modifier
                    .width(sizeInDp.width)
                    .height(sizeInDp.height)
                    .clip(
                        RoundedCornerShape(10.sdp)
                    ),
                contentScale = ContentScale.Crop,
                alpha = 0.2f
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null wn is shown as "N/A", as in the bonus card.
                Text(text = data.wn ?: "N/A",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 11.ssp)
                Spacer(modifier = Modifier.size(8.sdp))
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Bonus Amount :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(text = data.bonus.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Wager to achieve :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(text = data.wagamt.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Wager Achieved :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    // The underlined amount builds ItemActiveWagerAchamtAction for this entry and
                    // invokes it on tap.
                    Text(text = data.achamt.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable {
                            ItemActiveWagerAchamtAction(data)()
                        }
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                // Shortfall toward the target, recomputed on each composition. With wagamt 1000
                // and achamt 250 it is 750, which shows the "Remaining wager" and "Balance" rows.
                // Once achamt reaches wagamt it is zero or negative, and both rows are hidden.
                remainingAmount = data.wagamt!! - data.achamt!!
                if (remainingAmount > 0) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Remaining wager :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            text = if (remainingAmount > 0) "$remainingAmount" else "0",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Exposure :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    // Exposure is shown as a magnitude here too, with lb read with !!; a tap
                    // invokes the action built by ItemActiveWagerLbAction.
                    Text(text = abs(data.lb!!).toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        modifier = Modifier.clickable {
                            ItemActiveWagerLbAction(data)()
                        }
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                // Balance, taken from wam, uses the same shortfall test, so it disappears once the
                // target is met.
                if (remainingAmount > 0) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Balance :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(text = data.wam.toString(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                // Unlike the bonus card, this link shows whatever the redeem or expiry state is.
                Text(text = "Open Bets",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 10.ssp,
                    modifier = Modifier.clickable {
                        ItemActiveWagerOpenBetAction(data)()
                    }
                )
                Spacer(modifier = Modifier.size(4.sdp))
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // Box stacks its children at TopStart, so the countdown, the padded status
                    // remark and the Redeem button overlap rather than line up.
                    Box(contentAlignment = Alignment.TopStart) {
                        Text(
                            text = time,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 12.ssp
                        )
                        if (statusRemarkText.isNotEmpty()) {
                            Text(text = statusRemarkText,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 11.ssp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 12.ssp,
                                modifier = Modifier.padding(start = 8.sdp)
                            )
                        }
                        // Redeem needs the target met and status 0. Each tap builds
                        // ItemActiveWagerRedeemAction for this entry and invokes it.
                        if (data.achamt!! >= data.wagamt!!) {
                            if (status == 0) {
                                Box(modifier = Modifier
                                    .background(
                                        color = MaterialTheme.colorScheme.primary,
                                        shape = RoundedCornerShape(4.sdp)
                                    )
                                    .width(80.sdp)
                                    .height(28.sdp)
                                    .clickable {
                                        ItemActiveWagerRedeemAction(data)()
                                    }, contentAlignment = Alignment.TopStart,
                                ) {
                                    Text(text = "Redeem",
                                        color = MaterialTheme.colorScheme.onTertiary,
                                        fontSize = 10.ssp,
                                        lineHeight = 11.ssp,
                                        modifier = Modifier
                                            .align(Alignment.Center)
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

/**
 * Clears the loader flag when there is no network. The
 * activity!! throws if no activity is set.
 */
fun getWagerList() {
    if (Utility.isNetworkConnected(activity!!)) {
        // The spinner goes on before the request, so the list shows only its loading item.
        walletloader.value = true
        // The Job and scope belong to this call alone and are not tied to the composable's
        // lifecycle.
        val job = Job()
        // Any exception from the request lands here, including the !! reads of homeViewModel and
        // preferanceManager. The handler only clears the spinner, and the four lists keep their
        // previous contents.
        val errorHandler =
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
                activity?.runOnUiThread {
                    walletloader.value = false
                }
            }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            // Suspends on the request; appUrl and keyAuthToken are read with !!.
            val response = homeViewModel!!.getWagerList(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!
            )
            // The scope already runs on Main, and this keeps handling of the response on the main
            // thread as well.
            withContext(Dispatchers.Main) {
                handleWagerListResponse(response)
            }
        }
    } else {
        walletloader.value = false
    }
}

// Sorts the entries by wteid: 1 bonus, 2 wager (active or expired/redeemed), 3 demo bonus
internal fun handleWagerListResponse(response: WagerListResponse?) {
    // The lists are cleared only when result is non-null. A null response or null result keeps the
    // previous entries on screen and just ends loading.
    try {
        val wagerListData = response?.result
        if (wagerListData != null) {
            bonuslist.clear()
            activeWagerlist.clear()
            inActivewagerlist.clear()
            demoBonuslist.clear()
            // A wteid outside 1 to 3 is dropped. For wteid 2, an entry with a null isexp and rdm
            // false matches neither branch, so it is dropped too.
            wagerListData.forEach {
                when (it.wteid) {
                    1 -> {
                        bonuslist.add(it)
                    }
                    2 -> {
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
            // Cleared on every path, including the catch, so a handled response never leaves the
            // list on its spinner.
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
    // Dialog that shows the rows in wagerBetListDetailsList. The wager, liability and wallet
    // values are read outside AnimatedVisibility, so the loader receives the values from the
    // composition that shows the dialog.
    val dialogSize = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val selectedWallet = selectedWalletIds.value
    val liability = isLiability.value
    val wager = isWager.value
    AnimatedVisibility(visible = dailogVisible.value) {
        // The key is Unit, but the effect sits inside AnimatedVisibility, whose content leaves
        // composition after each hide, so it runs again every time the dialog reopens. The
        // captured values are boxed in Ref holders, and the function returned by
        // BetListDailogLoader is invoked.
        LaunchedEffect(key1 = Unit) {
            BetListDailogLoader(Ref.BooleanRef().apply { element = wager }, Ref.BooleanRef().apply { element = liability }, Ref.IntRef().apply { element = selectedWallet })()
        }
        // Back press and outside taps are switched off, so the Done button closes the dialog.
        // usePlatformDefaultWidth false lets the content choose its own width.
        Dialog(
            onDismissRequest = {
                runCatching {
                    // runCatching wraps the write, and any failure is only printed.
                    dailogVisible.value = false
                }.onFailure { it.printStackTrace() }
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            BoxWithConstraints(modifier = Modifier.wrapContentSize()) {
                // Writes state during composition. Later passes write the same value, so it
                // settles after one extra recomposition.
                dialogSize.value = with(density) { DpSize(maxWidth, maxHeight) }
                Column(
                    modifier = Modifier
                        .background(
                            shape = RoundedCornerShape(8.dp),
                            brush = Brush.verticalGradient(
                                listOf(
                                    MaterialTheme.colorScheme.background,
                                    MaterialTheme.colorScheme.background
                                )
                            )
                        )
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each row takes 80% of the measured width. A 400dp maximum gives 320dp rows.
                    // The rows are 0dp wide until dialogSize is first written.
                    // The header, amount column label and loader are set by the wager list loaders.
                    Text(dailogHeaderText.value, color = MaterialTheme.colorScheme.onBackground, fontSize = 12.ssp, fontWeight = FontWeight.Bold)
                    Row(Modifier.width(dialogSize.value.width * .8f).padding(horizontal = 8.sdp)) {
                        Text("Date", Modifier.weight(0.3f), fontSize = 10.ssp, color = MaterialTheme.colorScheme.onBackground)
                        // lableText heads the amount column and keeps its last value while a new
                        // load runs.
                        Text(lableText.value, Modifier.weight(0.2f), fontSize = 10.ssp, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onBackground)
                        Text("Remark", Modifier.weight(0.5f), fontSize = 10.ssp, textAlign = TextAlign.End, color = MaterialTheme.colorScheme.onBackground)
                    }
                    // The spinner sits above the rows. Rows from an earlier opening stay visible
                    // under it until a handler replaces them.
                    if (dailogWalletloader.value) CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary, modifier = Modifier.size(30.sdp))
                    wagerBetListDetailsList.forEachIndexed { index, it ->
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
                                        .background(MaterialTheme.colorScheme.background)
                                ) {
                                    ItemBetList(it)
                                    // Adds a white 2.dp divider after every row but the last. With
                                    // 3 rows, indexes 0 and 1 get one and index 2 does not.
                                    if (index != wagerBetListDetailsList.size.minus(1))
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
                    // Done only hides the dialog; the rows stay in wagerBetListDetailsList for the
                    // next opening.
                    Button(
                        modifier = Modifier,
                        colors =
                        ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.background,
                            contentColor = MaterialTheme.colorScheme.onBackground,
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

@Composable
fun OpenBetListDailogUI() {
    // Same layout as BetListDailogUI, but without the title and column headings; its rows come
    // from betListData and are drawn by ItemBets.
    val dialogSize = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val selectedWallet = selectedWalletIds.value
    val wager = isWager.value
    AnimatedVisibility(visible = openBetDailogVisible.value) {
        // Keyed on the visible flag, which is true whenever this content is composed, so the
        // effect runs on each opening. The action gets the wallet id and the wager flag in Ref
        // holders and is invoked with this effect's coroutine scope.
        LaunchedEffect(key1 = openBetDailogVisible.value) {
            OpenBetListDailogAction(Ref.IntRef().apply { element = selectedWallet }, Ref.BooleanRef().apply { element = wager }).invoke(this)
        }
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
                dialogSize.value = with(density) { DpSize(maxWidth, maxHeight) }
                Column(
                    modifier = Modifier
                        .background(
                            shape = RoundedCornerShape(8.dp),
                            brush = Brush.verticalGradient(
                                listOf(
                                    MaterialTheme.colorScheme.background,
                                    MaterialTheme.colorScheme.background
                                )
                            )
                        )
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (dailogWalletloader.value) CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary, modifier = Modifier.size(30.sdp))
                    // betListData is read here and replaced by handleOpenbetListResponse when a
                    // non-empty result arrives.
                    betListData.forEachIndexed { index, it ->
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
                                        .background(MaterialTheme.colorScheme.background)
                                ) {
                                    ItemBets(it)
                                    // Same divider rule as the other dialog: none after the last
                                    // row.
                                    if (index != betListData.size.minus(1))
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
                            containerColor = MaterialTheme.colorScheme.background,
                            contentColor = MaterialTheme.colorScheme.onBackground,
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

/**
 * One dialog row split by weight: date 30%, amount column 20% and remark 50%. dt and rm are read
 * with !!, so a null in either throws during composition.
 */
@Composable
fun ItemBetList(data: WagerBetListDetails) {
    Card(
        modifier = Modifier
            .padding(
                start = 8.sdp,
                top = 4.sdp,
                end = 8.sdp,
                bottom = 4.sdp
            )
            .fillMaxWidth(),
        elevation = CardDefaults.elevatedCardElevation(4.sdp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 8.sdp,
                    top = 8.sdp,
                    end = 8.sdp,
                    bottom = 4.sdp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(0.3f),
                text = data.dt!!,
                fontSize = 10.ssp,
                lineHeight = 13.ssp,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Normal
            )

            Spacer(modifier = Modifier.size(4.sdp))

            // Wager rows show PL or stake, other rows show the signed amount
            Text(
                modifier = Modifier.weight(0.2f),
                text = if (!isWager.value) data.amt.toString() else ((if (data.wao != null && data.wao == 1) data.pl else data.st)).toString(),
                textAlign = TextAlign.Center,
                fontSize = 11.ssp,
                lineHeight = 13.ssp,
                color = if (!isWager.value) {
                    // Outside wager mode, an amt above 0 is green and 0 or below uses
                    // buttonCancel. In wager mode each row picks pl when its own wao is 1 and st
                    // otherwise, separately from the heading, which follows the first row.
                    if (data.amt!! > 0) successGreen else buttonCancel
                } else {
                    // Wager rows ignore the sign and always use backColor.
                    backColor
                },
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.size(4.sdp))

            Text(
                modifier = Modifier.weight(0.5f),
                text = data.rm!!,
                textAlign = TextAlign.End,
                fontSize = 11.ssp,
                lineHeight = 13.ssp,
                color = MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(modifier = Modifier.size(8.sdp))
    }
}

/**
 * Loads the rows for BetListDailogUI. The spinner goes on before the network check, and the
 * no-network branch turns it off again.
 */
fun getWagerBetList(walletId: Int, isWager: Boolean) {
    dailogWalletloader.value = true
    if (Utility.isNetworkConnected(activity!!)) {
        val job = Job()
        // Prints and logs the failure, then clears the spinner; the existing rows are left as they
        // are.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            Log.d("wallet api call : ", exception.message.toString())
            activity?.runOnUiThread {
                dailogWalletloader.value = false
            }
        }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val jsonObject = JsonObject()
            // The body carries WalletId and iswager, with the flag key in lower case, unlike the
            // isWager key used by getOpenBetList.
            jsonObject.addProperty("WalletId", walletId)
            jsonObject.addProperty("iswager", isWager)
            val joinAccountResponse = homeViewModel!!.getWagerBetList(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!,
                jsonObject
            )
            withContext(Dispatchers.Main) {
                // Passes the wager flag on so the handler can choose the column heading.
                handleWagerBetListResponse(joinAccountResponse, isWager)
            }
        }
    } else {
        dailogWalletloader.value = false
    }
}

internal fun handleWagerBetListResponse(model: WagerBetListResponse?, isWager: Boolean) {
    try {
        // The list is cleared before addAll. A null result throws on !!, which leaves the dialog
        // empty, and the catch clears the spinner.
        wagerBetListDetailsList.clear()
        wagerBetListDetailsList.addAll(model?.result!!)

        if (isWager) {
            // The heading follows the first row's wao: 1 gives "PL" and anything else gives
            // "Stake". With an empty result the [0] read throws, the catch runs and lableText
            // keeps its earlier value.
            if (wagerBetListDetailsList[0].wao != null && wagerBetListDetailsList[0].wao == 1) {
                lableText.value = "PL"
            } else {
                lableText.value = "Stake"
            }
        } else {
            // Outside wager mode ItemBetList shows amt, so the heading reads "Amount".
            lableText.value = "Amount"
        }

        dailogWalletloader.value = false
    } catch (ex: Exception) {
        ex.printStackTrace()
        dailogWalletloader.value = false
    }
}

/*
 * Loads wager liability, open bet and redeem wager data from the network
 * and handles the responses.
 */

fun getWagerLiabiltyList(
    walletId: Int,
    isWager: Boolean
) {
        // Follows the same flow as getWagerBetList, but the body carries only WalletId, and
        // failures go to showWagerLiabiltyError, which also shows a message.
        dailogWalletloader.value = true
        if (Utility.isNetworkConnected(activity!!)) {
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
                Log.d("wallet api call : ", throwable.message.toString())
                // With no activity, the failure is only printed and logged.
                if (activity != null) {
                    activity!!.runOnUiThread {
                        showWagerLiabiltyError()
                    }
                }
            }
            CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
                val body = JsonObject()
                body.addProperty("WalletId", walletId)
                val betListResponse = homeViewModel!!.getWagerLiabiltyList(
                    preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!, body
                )
                withContext(Dispatchers.Main) {
                    // The wager flag is handed on with the response.
                    handleWagerLiabiltyListResponse(betListResponse, isWager)
                }
            }
        } else {
            dailogWalletloader.value = false
        }
}

/**
 * An empty result leaves the heading unchanged, and "Amount" is never chosen here. The spinner is
 * cleared after the try block, so every path ends loading.
 */
internal fun handleWagerLiabiltyListResponse(
    betListResponse: WagerBetListResponse?,
    isWager: Boolean
) {
    try {
            wagerBetListDetailsList.clear()
            // A null result throws on !! after the clear, which leaves the dialog with no rows.
            wagerBetListDetailsList.addAll(betListResponse?.result!!)
            if (wagerBetListDetailsList.size > 0) {
                val wao = wagerBetListDetailsList[0].wao
                if (wao != null && wao == 1) {
                    lableText.value = "PL"
                } else {
                    lableText.value = "Stake"
                }
            }
    } catch (e: Exception) {
            e.printStackTrace()
    }
    dailogWalletloader.value = false
}

/**
 * Clears the spinner first; context!! then throws if context is null.
 */
private fun showWagerLiabiltyError() {
    Log.d("wallet api call : ", "show error is called.....")
    dailogWalletloader.value = false
    Utility.showError(context!!, "Getting some problem while loading wallet")
}

/**
 * Loads rows for OpenBetListDailogUI. The body carries WalletId and isWager, and the spinner is
 * set before the network check.
 */
fun getOpenBetList(walletId: Int, isWager: Boolean) {
    dailogWalletloader.value = true
    if (Utility.isNetworkConnected(activity!!)) {
        var exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            // With no activity, the failure is only printed.
            if (activity != null) {
                activity!!.runOnUiThread {
                    showOpenBetError(throwable)
                }
            }
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
            val body = JsonObject()
            body.addProperty("WalletId", walletId)
            body.addProperty("isWager", isWager)
            val betListResponse = homeViewModel!!.getOpenBetList(
                preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!, body
            )
            withContext(Dispatchers.Main) {
                // A null response throws on !! here, and the handler routes it to
                // showOpenBetError.
                handleOpenbetListResponse(betListResponse!!, isWager)
            }
        }
    } else {
        dailogWalletloader.value = false
    }
}

/**
 * A non-empty result replaces the contents of betListData, and an empty one leaves it unchanged.
 * The spinner is cleared on either path and in the catch.
 */
internal fun handleOpenbetListResponse(betListResponse: BetListResponse, isWagerDisable: Boolean) {
    try {
            if (!betListResponse.result.isEmpty()) {
                val result: List<BetListData> = betListResponse.result
                betListData.clear()
                betListData.addAll(result)
            }
        dailogWalletloader.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        dailogWalletloader.value = false
    }
}

/**
 * Clears the spinner and shows a fixed message through Utility.showError, passing context as it
 * is.
 */
private fun showOpenBetError(throwable: Throwable) {
        dailogWalletloader.value = false
        Utility.showError(context,
            "Getting some problem while loading " + "open bet list"
        )
}

/**
 * Redeems the wager behind walletId. The full-screen overlay goes up before the network check and
 * blocks the page while the request runs.
 */
@SuppressLint("SuspiciousIndentation")
fun callRedeemWager(walletId: Int) {
        // The no-network branch lowers the overlay again right away.
        fullScreenDailogVisible.value = true
     if (Utility.isNetworkConnected(activity!!)) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            if (activity != null) {
                activity!!.runOnUiThread {
                    showRedeemWagerError()
                }
            }
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
            val body = JsonObject()
            body.addProperty("WalletId", walletId)
            // The body carries only WalletId. A null response throws on the !! below and is routed
            // to showRedeemWagerError.
            val betListResponse = homeViewModel!!.redeemWager(
                preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!, body
            )
            withContext(Dispatchers.Main) {
                handleRedeemWagerResponse(betListResponse!!)
            }
        }
    } else {
        fullScreenDailogVisible.value = false
    }
}

private fun handleRedeemWagerResponse(betListResponse: ReedemWagerResponse) {
    try {
                // A true isSuccess toasts the result text and reloads the list, and false only
                // hides the overlay, with no message. A null isSuccess, or a null result on
                // success, throws into the catch, which also hides the overlay.
                val msg = betListResponse.isSuccess!!
                if (msg) {
                    Toast.makeText(context,
                        betListResponse.result!!, Toast.LENGTH_SHORT).show()
                    // The reload sets walletloader back to true and replaces all four lists once
                    // its own response arrives.
                    getWagerList()
                }
        fullScreenDailogVisible.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        fullScreenDailogVisible.value = false
    }
}

private fun showRedeemWagerError() {
        // Clears the dialog spinner as well as the overlay before showing a fixed message.
        dailogWalletloader.value = false
        fullScreenDailogVisible.value = false
        Utility.showError(
           context,
            "Getting some Problem while Redeem the wager"
        )
}


/** Section heading above each group of wallet cards. */
@Composable
fun WalletTitle(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 12.ssp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 4.sdp, vertical = 6.sdp)
    )
}

/**
 * One wallet entry: wagers (wteid 2, as sorted by handleWagerListResponse) use the wager card,
 * bonuses the bonus card.
 */
@Composable
fun WalletItem(data: WagerListData, isActiveWager: Boolean) {
    // isActiveWager is true only for entries from activeWagerlist. Inactive wagers reach the wager
    // card through wteid 2, while wteid 1 and 3 entries get the bonus card.
    if (isActiveWager || data.wteid == 2) {
        ItemActiveWager(data)
    } else {
        ItemBonus(data)
    }
}

/** Full-screen loader over the wallet page while a redeem request runs (fullScreenDailogVisible). */
@Composable
fun walletPageLambda4() {
    // A translucent black scrim at 40% alpha with a centered 48.sdp spinner, shown while
    // fullScreenDailogVisible is true.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(enabled = false) {},
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.secondary,
            modifier = Modifier.size(48.sdp)
        )
    }
}
