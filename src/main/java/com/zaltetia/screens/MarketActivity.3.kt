package com.zaltetia.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.GreyVeryLight
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope

class MarketActivity : BaseActivity() {

    /**
     * The lateinit properties are assigned inside InitPage. Reading them before InitPage has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var isMenuVisible: MutableState<Boolean>
    lateinit var isWalletVisible: MutableState<Boolean>
    lateinit var scope: CoroutineScope


    // Creates the screen's state holders and lays out the market page: the scaffold,
    // the balance row with its wallet menu, the menu list, the bet-count badge,
    // the cash-out and liability dialogs, and the bottom sheet.
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
    @Composable
    fun InitPage() {
        // Each remember keeps one state instance across recompositions, so each setter gets the
        // same object every time rather than a fresh default.
        var loaderVisible = remember { mutableStateOf(true) }
        setLoaderVisible(loaderVisible)

        var isFav = remember {
            mutableStateOf(false)
        }
        setMatchFav(isFav)

        isWalletVisible = remember {
            mutableStateOf(false)
        }
        isMenuVisible = remember {
            mutableStateOf(false)
        }

        setPlaceBetLoaderVisible(remember {
            mutableStateOf(false)
        })

        // Clicks start enabled. The placing-bet loader starts off.
        setClickEnable(remember {
            mutableStateOf(true)
        })

        setSnackMessage(remember {
            mutableStateOf("")
        })

        setSnackSucessType(remember {
            mutableStateOf(true)
        })

        setPopupSelectedId(remember {
            mutableStateOf(0)
        })

        setSelectedBetId(remember {
            mutableStateOf(0)
        })

        setSelectedBetDetailId(remember {
            mutableStateOf(0)
        })

        setBackSelected(remember {
            mutableStateOf(0)
        })

        setSelectedRate(remember {
            mutableStateOf("")
        })

        setSelectedClientProfit(remember {
            mutableStateOf(0.0)
        })


        setMinStack(remember {
            mutableStateOf(0.0)
        })

        setMaxStack(remember {
            mutableStateOf(0.0)
        })

        setSelectedPoint(remember {
            mutableStateOf(0)
        })

        setSelectedFancyType(remember {
            mutableStateOf(0)
        })

        setErrorVisible(remember {
            mutableStateOf(false)
        })


        setScoreUrl(remember {
            mutableStateOf("")
        })

        // The sheet and score start visible, while video, error and the dialogs start hidden.
        setSheetVisible(remember {
            mutableStateOf(true)
        })


        // The quick bet sheet starts hidden. With skipHalfExpanded false it can also rest
        // half-expanded.
        setQuickBetSheetVisible(
            rememberModalBottomSheetState(
                ModalBottomSheetValue.Hidden,
                skipHalfExpanded = false
            ))

        // The balance and liability start as the string "0.0", which is the value the wallet chip
        // below hides on.
        setBalance(remember {
            mutableStateOf("0.0")
        })
        setLiability(remember {
            mutableStateOf("0.0")
        })

        setVideoUrl(remember {
            mutableStateOf("")
        })
        // The stake is a TextFieldValue, so cursor and selection persist along with the text.
        setStack(remember {
            mutableStateOf(TextFieldValue(""))
        })
        setProfit(remember {
            mutableStateOf("0.00")
        })

        setVideoVisible(remember {
            mutableStateOf(false)
        })

        setScoreVisible(remember {
            mutableStateOf(true)
        })

        setSelectedBetIndex(remember {
            mutableStateOf(0)
        })

        setSelectedCategoryId(remember {
            mutableStateOf(0)
        })

        setCashoutLoaderVisible(remember {
            mutableStateOf(false)
        })

        setCashOutDailogVisible(remember {
            mutableStateOf(false)
        })

        setLiabilityDailogVisible(remember {
            mutableStateOf(false)
        })

        // The local scope shadows the property, so the next line stores it on the activity for
        // code outside this composable. rememberCoroutineScope cancels the scope when InitPage
        // leaves composition.
        val scope = rememberCoroutineScope()
        this.scope = scope

        // LaunchedEffect(Unit) has a constant key, so these calls start once when InitPage first
        // enters composition and not on recomposition. The effect is cancelled if InitPage leaves
        // composition.
        LaunchedEffect(Unit)  {
            getChips()
             callAPIIPAddress()
            callAPIEventDetails(appViewModel.matchId)
        }


       Box(modifier = Modifier) {

            Column(modifier = Modifier) {
                // The weights 0.75 and 9.25 sum to 10, so the top area takes 7.5% of the column
                // height and the content takes 92.5%.
                Box (
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(.75f)
                ) {
                    // The logo and the balance/menu row sit in the same Box after the Scaffold, so
                    // they draw over the top bar.
                    Scaffold(
                        topBar = { InitPageTopBar(this@Box) },content = {
                            scaffoldContent(it)
                        })
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .width(125.sdp)
                            .height(55.sdp)
                            .align(Alignment.CenterStart)
                            .padding(start = 37.sdp)
                    )
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        AnimatedVisibility(
                            visible = getBalance().value != "0.0",
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            Box(
                                modifier = Modifier
                                    .bounceClick()
                                    .advancedShadow(
                                        cornersRadius = 4.sdp,
                                        shadowBlurRadius = 3.sdp,
                                        offsetY = 4.sdp,
                                        offsetX = 4.dp
                                    )
                                    .background(GreyVeryLight, RoundedCornerShape(4.sdp))
                                    .clickable {
                                        // Opening the wallet closes the main menu, so at most one
                                        // dropdown is expanded.
                                        isWalletVisible.value = !isWalletVisible.value
                                        isMenuVisible.value = false
                                    }

                            ) {
                                DropdownMenu(
                                    expanded = isWalletVisible.value,
                                    onDismissRequest = { isWalletVisible.value = false },
                                    modifier = Modifier
                                        .background(Color.Transparent)
                                ) {
                                    WalletMenuItems(this@MarketActivity)
                                }
                                Row(Modifier.padding(4.sdp)) {
                                    // context!! throws NullPointerException if context is null
                                    // when this text is composed.
                                    Text(
                                        text = context!!.getString(R.string.ruppee_symbol) + getBalance().value,
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 4.sdp),
                                        color = Color.Black,
                                        fontSize = 9.ssp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Spacer(Modifier.size(2.sdp))


                                    Icon(
                                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_down_arrow),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(9.sdp)
                                            .height(11.sdp)
                                            .align(Alignment.CenterVertically)
                                    )
                                }

                            }
                        }

                        Spacer(Modifier.size(8.sdp))
                        // The menu list is rebuilt whenever this Row recomposes. MenuItems
                        // receives entries in this display order.
                        val listItems = mutableListOf(
                            BottomMenu(1, "Cric Info", R.drawable.ic_cricinfo),
                            BottomMenu(2, "Account Statement", R.drawable.ic_account_statement),
                            BottomMenu(3, "Bonus List", R.drawable.ic_bonus_list),
                            BottomMenu(4, "Open Bets", R.drawable.ic_bonus_list),
                            BottomMenu(5, "App Settings", R.drawable.ic_setting_menu),
                            BottomMenu(5, "Terms & Conditions", R.drawable.ic_terms),
                            BottomMenu(5, "Logout", R.drawable.ic_logout)
                        )
                        Box (Modifier.align(Alignment.CenterVertically)) {
                            Image(
                                painter = painterResource(R.drawable.ic_logo),
                                contentDescription = "",
                                modifier = Modifier.size(22.sdp).background(Color.White, CircleShape).clip(CircleShape)
                                    .clickable {
                                    // Opening the main menu closes the wallet, the mirror of the
                                    // wallet click.
                                    isMenuVisible.value = !isMenuVisible.value
                                    isWalletVisible.value = false
                                })
                            DropdownMenu(
                                expanded = isMenuVisible.value,
                                onDismissRequest = { isMenuVisible.value = false },
                                modifier = Modifier
                                    .background(Color.Transparent),

                            ) {
                                MenuItems(listItems, this@MarketActivity)
                            }
                        }


                        Spacer(Modifier.size(10.sdp))
                    }
                }


                Box (
                    modifier = Modifier
                        .weight(9.25f)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .background(Color.White)
                ) {
                    // The loader flag starts true, so the GIF shows first. ContentSection appears
                    // only after something sets getLoaderVisible() to false.
                    AnimatedContent(
                        targetState = getLoaderVisible().value,
                    ) { targetCount ->
                        if(targetCount) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.Transparent)
                                    .wrapContentWidth(Alignment.CenterHorizontally)
                                    .wrapContentHeight(align = Alignment.CenterVertically),
                            ) {
                                // The GIF is decoded at 150×150 and drawn at 60.sdp square.
                                GifImage(
                                    modifier = Modifier.width(60.sdp).height(60.sdp),
                                    R.drawable.loader_button,
                                    isRetry = false,
                                    gifWidth = 150,
                                    gifHeight = 150
                                )
                            }
                        } else {
                            ContentSection()
                        }
                    }
                }


            }
            // Later children of this Box draw on top of earlier ones. The order is snack, bet
            // badge, dialogs, cash-out loader, bottom sheet, and the quick bet view topmost.
            CustomSnack(this@Box)

            // The badge hides only while betCountString is exactly "0/0".
            AnimatedVisibility(
                visible = marketViewModel.betCountString.value != "0/0",
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                BetCountBadge(this@Box, this@MarketActivity)
            }

            ShowCashOutDailog()
            LiabilityReportUI()


           // The cash-out loader comes after both dialogs, so while visible it covers them.
           AnimatedVisibility(visible = getCashoutLoaderVisible().value, enter = fadeIn(), exit = fadeOut()) {
               FullScreenLoader()
           }
            BottomSheet(this@Box)

            QuickBetView()
        }
    }



}
