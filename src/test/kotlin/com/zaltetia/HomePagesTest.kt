package com.zaltetia

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pages a signed-in user reaches through the drawer, the bottom bar, the top bar and the profile menu. */
@RunWith(RobolectricTestRunner::class)
class HomePagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)

    @Before
    fun start() = s.start()

    @After
    fun stop() = s.stop()

    /** The bottom bar's Sports lists the in-play and upcoming matches of the first sport (tapping one opens the market page, MarketTest). */
    @Test
    fun sportsPageListsTheMatches() {
        val home = s.signIn()
        s.seen("Red Rovers")
        s.clickIcon("Sports")
        s.seen("Green Town") // upcoming, first sport (Soccer)
        s.gone("Mumbai Strikers") // cricket
        assertEquals("sports_page", home.navController.currentDestination?.route)
    }

    /** Drawer Upcoming with its local-time tabs; a heart there lists the match under drawer Favourite, and a second tap takes it off. */
    @Test
    fun upcomingTabsAndFavourites() {
        s.signIn()
        s.seen("Red Rovers")
        s.topBarIcon(0) // the logo opens the drawer
        s.clickIcon("Upcoming")
        s.seen("Green Town") // 3 h ahead
        s.seen("Alex Stone") // in 2 days
        s.click("1H")
        s.seen("No upcoming matches")
        s.click("3H")
        s.seen("Green Town")
        s.gone("Alex Stone")
        s.click("TOMORROW")
        s.seen("Delhi Capitals")
        // Green Town starts 3 h from now: after 21:00 that is tomorrow
        if (java.time.LocalDateTime.now().plusHours(3).toLocalDate() == java.time.LocalDate.now()) s.gone("Green Town") else s.seen("Green Town")
        s.click("3H") // the tab row has scrolled to TOMORROW
        s.iconIn("Green Town") // the heart
        s.clickIcon("Favourite") // the drawer entries leave the drawer open
        s.seen("Green Town")
        s.gone("Delhi Capitals")
        s.clickIcon("Upcoming")
        s.iconIn("Green Town")
        s.clickIcon("Favourite")
        s.seen("No Games Found")
    }

    /** The top bar's search filters the matches by team or tournament; a query that finds nothing lists none; back leaves it. */
    @Test
    fun searchFiltersTheMatches() {
        val home = s.signIn()
        // the init data's casino lists: the catalogue's games and providers
        assertTrue(AndroidHost.runUntil { home.homeViewModel.casinoGamesList.value.size == 8 && home.homeViewModel.providerList.value.size == 5 })
        s.seen("Red Rovers")
        s.topBarIcon(1)
        val field = compose.onAllNodes(hasSetTextAction())[0]
        field.performSemanticsAction(SemanticsActions.OnClick)
        field.performTextReplacement("rovers")
        s.seen("Red Rovers v Blue United", exact = true)
        s.gone("Green Town")
        field.performTextReplacement("premier")
        s.seen("Mumbai Strikers v Chennai Kings", exact = true)
        s.seen("Delhi Capitals v Punjab Lions", exact = true)
        field.performTextReplacement("zzz")
        s.gone("Strikers")
        s.seen("Search match name, tournament name")
        repeat(2) { // the search bar, then the search
            compose.runOnUiThread { home.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
        }
        assertTrue(AndroidHost.runUntil { !home.isSearchVisible.value })
    }

    /**
     * Drawer and bottom-bar entries, the profile-menu entries, the quick-bet switch, dark mode, and logout after a bonus redeem.
     * User Profile is AccountTest's; Withdraw is MoneyTest's.
     */
    @Test
    fun drawerBottomBarAndProfileMenuLeadWhereTheCodeSays() {
        s.server.placeBet("demo", 3101, 0, true, 500.0) // the welcome wager's 500: its Redeem shows
        val home = s.signIn()
        s.seen("Red Rovers")
        fun route() = home.navController.currentDestination?.route
        s.topBarIcon(0)
        s.clickIcon("Live Events")
        assertTrue(AndroidHost.runUntil { route() == "home" })
        s.clickIcon("Casino")
        assertEquals("casino", route())
        s.clickIcon("Home")
        assertEquals("landingPage", route())
        s.clickIcon("Deposit")
        assertTrue(home.depositSheetVisible.value)
        home.depositSheetVisible.value = false
        val entries = listOf(
            "Account Statement" to "profit_loss", "Transaction History" to "transaction",
            "Open Bets" to "my_bets_page", "Bonus List" to "wallet_page", "Setting" to "setting_page", // the wallet page has its own "Open Bets"
        )
        for ((entry, page) in entries) {
            s.clickIcon("Profile")
            s.click(entry)
            assertTrue(entry, AndroidHost.runUntil { route() == page })
            assertTrue(!home.menuSheetVisible.value)
        }
        s.seen("Dark mode")
        val dark = home.preferenceManager.darkMode
        compose.onAllNodes(isToggleable())[2].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(!dark, home.preferenceManager.darkMode)
        assertEquals(!dark, home.darkTheme.value)
        s.clickIcon("Profile")
        s.click("Bonus List")
        s.seen("Redeem")
        s.click("Redeem") // refused while the bet is open; the taps after it still answer
        s.clickIcon("Profile")
        val quick = home.preferenceManager.isQuickBet
        s.click("Quick Bet")
        assertEquals(!quick, home.preferenceManager.isQuickBet)
        s.click("Logout")
        s.seen("Are you sure you want to logout?")
        s.click("Yes")
        assertTrue(AndroidHost.runUntil { home.isFinishing })
        assertEquals(LoginScreen::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }
}
