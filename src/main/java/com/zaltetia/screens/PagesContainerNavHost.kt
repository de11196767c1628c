/*
 * Builds the navigation graph for the screens hosted by HomeActivity2, then syncs some of that
 * activity's UI state to the current route. Most destinations are fixed routes with no arguments,
 * and each calls its screen with the shared activity, so those screens read and write the same
 * activity-owned state. A nested graph groups the profile pages, and two routes carry typed path
 * arguments. After registration, invoke reads the navController's current back stack entry to
 * reset the side-menu selection. When the current route is not the market page, it also clears the
 * market flag and calls performDestroy.
 */
package com.zaltetia.screens

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation

internal class PagesContainerNavHost(
    private val homeActivity: HomeActivity2
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Each plain route is registered with an empty argument list, so navigating to it needs
        // the exact string, such as "casino".
        navGraphBuilder.composable(
            route = "landingPage",
            arguments = listOf()
        ) {
            LandingPageScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "home",
            arguments = listOf()
        ) {
            HomeScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "sports_page",
            arguments = listOf()
        ) {
            SportsPageScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "casino",
            arguments = listOf()
        ) {
            CasinoScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "promotion",
            arguments = listOf()
        ) {
            PromotionScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "notification_page",
            arguments = listOf()
        ) {
            NotificationPageScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "market",
            arguments = listOf()
        ) {
            MarketScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "favourite",
            arguments = listOf()
        ) {
            FavouriteScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "upcoming",
            arguments = listOf()
        ) {
            UpcomingScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "transaction",
            arguments = listOf()
        ) {
            TransactionScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "profit_loss",
            arguments = listOf()
        ) {
            ProfitLossScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "game_webview",
            arguments = listOf()
        ) {
            GameWebviewScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "wallet_page",
            arguments = listOf()
        ) {
            WalletPageScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "my_bets_page",
            arguments = listOf()
        ) {
            MyBetsPageScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "setting_page",
            arguments = listOf()
        ) {
            SettingPageScreen(homeActivity = homeActivity)
        }
        navGraphBuilder.composable(
            route = "refer_earn_page",
            arguments = listOf()
        ) {
            ReferEarnPageScreen(homeActivity = homeActivity)
        }
        // Nested profile graph; opening it hides the news bar and selects the profile tab
        navGraphBuilder.navigation(
            startDestination = "profile_page",
            route = "profile_page_main"
        ) {
            composable(
                route = "profile_page",
                arguments = listOf()
            ) {
                // Because it is keyed on Unit, the effect runs once each time this destination
                // enters composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    homeActivity.isNewsShow.value = false
                    homeActivity.selectedIndex.value = 5
                }
                ProfilePageScreen()
            }
            composable(
                route = "change_password_page",
                arguments = listOf()
            ) {
                ChangePasswordPageScreen()
            }
            composable(
                route = "update_mobile_page",
                arguments = listOf()
            ) {
                UpdateMobileNumberPageScreen()
            }
        }
        // Each brace segment is a path argument parsed as a String, so
        // "inner_statement/42/Winner/won" gives betId "42", marketName "Winner" and result "won";
        // a route missing a segment does not match.
        navGraphBuilder.composable(
            route = "inner_statement/{betId}/{marketName}/{result}",
            arguments = listOf(
                navArgument("betId") { type = NavType.StringType },
                navArgument("marketName") { type = NavType.StringType },
                navArgument("result") { type = NavType.StringType }
            )
        ) {
            InnerStatementScreen()
        }
        // isCancelable is typed BoolType, so its path segment is parsed to a Boolean; for example,
        // "privacy_policy_page/false" gives false.
        navGraphBuilder.composable(
            route = "privacy_policy_page/{isCancelable}",
            arguments = listOf(navArgument("isCancelable") { type = NavType.BoolType })
        ) {
            PrivacyPolicyPageScreen(homeActivity = homeActivity)
        }
        // The steps below run inside invoke itself, so they see whatever route is current when the
        // graph is built and are not tied to later navigation events.
        val currentBackStackEntry = homeActivity.navController.currentBackStackEntry
        val currentRoute = currentBackStackEntry?.destination?.route
        // A null route, when nothing is on the back stack yet, falls to the else branch. For home,
        // favourite and upcoming, a set isSideTopSectionClicked is used up once: the flag drops to
        // false and sideSelectedIndex keeps its value, and the next pass without the flag resets
        // the index to 0.
        when (currentRoute) {
            "home",
            "favourite",
            "upcoming" -> {
                if (!homeActivity.isSideTopSectionClicked) {
                    homeActivity.sideSelectedIndex.value = 0
                } else {
                    homeActivity.isSideTopSectionClicked = false
                }
            }

            else -> {
                homeActivity.sideSelectedIndex.value = 0
            }
        }
        // marketPageOpen is cleared before performDestroy is called, so a second pass away from
        // the market route skips the call; a null route also counts as away from the market.
        if (currentRoute != "market") {
            if (homeActivity.marketPageOpen) {
                homeActivity.marketPageOpen = false
                performDestroy()
            }
        }
    }
}
