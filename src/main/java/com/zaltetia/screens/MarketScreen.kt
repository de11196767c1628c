package com.zaltetia.screens

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/** The market page shown by the `market` route, while it is open. */
var marketPage: MarketActivity? = null

/**
 * The market / event page of the open match (appViewModel.matchId_2) inside the home shell: the
 * page MarketActivity implements, set up on the shell and drawn by its InitPage.
 */
@Composable
fun MarketScreen(homeActivity: HomeActivity2) {
    val page = remember {
        MarketActivity().apply { hostIn(homeActivity) }
    }
    marketPage = page
    homeActivity.marketPageOpen = true
    BackHandler { page.leavePage() }
    page.InitPage()
    // What the page as an activity loads in onResume: balance and wallets.
    LaunchedEffect(page) { page.getClientWalletAndBalance() }
}

/** Ends the open market page: its hubs, subscriptions and video. */
fun performDestroy() {
    marketPage?.releasePage()
    marketPage = null
}
