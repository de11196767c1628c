package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.R
import com.zaltetia.data.model.WagerBetListDetails
import com.zaltetia.data.model.WagerListData
import com.zaltetia.data.response.BetListData
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * These lateinit states are assigned only inside InitWalletPage, so any read of them, including
 * walletPageLazyContent, throws UninitializedPropertyAccessException until that composable has run
 * once.
 */
lateinit var walletloader : MutableState<Boolean>

lateinit var dailogWalletloader : MutableState<Boolean>

/**
 * Unlike the lateinit states, these lists are top-level and never re-created here, so entries
 * outlive the screen leaving composition and show again on the next visit.
 */
var bonuslist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()

var activeWagerlist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()

var inActivewagerlist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()


var demoBonuslist : SnapshotStateList<WagerListData> = mutableStateListOf<WagerListData>()

lateinit var selectedWalletIds : MutableState<Int>

lateinit var isWager : MutableState<Boolean>

lateinit var isLiability : MutableState<Boolean>

lateinit var dailogVisible : MutableState<Boolean>

lateinit var fullScreenDailogVisible : MutableState<Boolean>

lateinit var openBetDailogVisible : MutableState<Boolean>

lateinit var lableText : MutableState<String>

lateinit var dailogHeaderText : MutableState<String>


var wagerBetListDetailsList : SnapshotStateList<WagerBetListDetails> = mutableStateListOf<WagerBetListDetails>()


var betListDetails : SnapshotStateList<BetListData> = mutableStateListOf<BetListData>()





@Composable
fun InitWalletPage(){

    // remember keeps one instance per stay in composition, so recomposition reassigns the same
    // object. Re-entering the screen creates fresh ones and resets the loader to true and the
    // dialogs to hidden.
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

    // The Unit key runs getWagerList once per entry into composition, not on every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        getWagerList()
    })



    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart){



        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(8.sdp),
            content = walletPageLazyContent)


        // Box draws later children on top, so both dialogs sit above the list and the full-screen
        // one, placed last, covers everything.
        BetListDailogUI()


        OpenBetListDailogUI()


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
 * The list states read in this lambda are snapshot state, so changing them rebuilds these items.
 */
val walletPageLazyContent : LazyListScope.() -> Unit = {
    if (walletloader.value) {
        item {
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


        if (activeWagerlist.size > 0){


            item {

                WalletTitle("Active Wager")
            }

            items(activeWagerlist){

                // Only active wagers pass true to WalletItem; every other section passes false.
                WalletItem(it,true)
            }

        }



        if (inActivewagerlist.size > 0){


            item {

                WalletTitle("In Active Wager")
            }

            items(inActivewagerlist){

                WalletItem(it,false)
            }

        }



        if (bonuslist.size > 0){
            item {
                WalletTitle("Activated Bonuses")
            }

            items(bonuslist) {

                WalletItem(it,false)

            }

        }





            if (demoBonuslist.size > 0){
                item {
                    WalletTitle("Previous Bonus")
                }

                items(demoBonuslist) {

                    WalletItem(it,false)

                }

            }


        // Empty state when no wager or bonus list has entries
        if (activeWagerlist.size == 0 && inActivewagerlist.size ==0 && bonuslist.size ==0 && demoBonuslist.size ==0){


            item {

                // fillParentMaxSize sizes this single item to the LazyColumn viewport so the icon
                // and text sit centred on screen.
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
