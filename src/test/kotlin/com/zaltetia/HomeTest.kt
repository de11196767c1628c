package com.zaltetia

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaltetia.screens.bannerList
import com.zaltetia.screens.blockedMarketDataList
import com.zaltetia.screens.matchList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home shell and its pages after a sign-in, against the stand-in server and its hubs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that the home list's news row is composed
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)
    private val server get() = s.server

    @Before
    fun start() = s.start()

    @After
    fun stop() = s.stop()

    /** The shell starts with the balance, the landing page lists the server's in-play matches, and both hubs push into it. */
    @Test
    fun shellShowsTheServersMatchesAndTheHubsUpdateIt() {
        val home = s.signIn()
        s.seen("1500.00") // the balance the shell loads as it starts, before any push
        s.seen("Red Rovers vs Blue United") // in play, first sport (Soccer) of ActiveMarketList
        s.seen("Stand-in Cup")
        s.seenLive { server.backRate(3101) } // DSRate after ConnectDSRate
        server.moveRates()
        s.seenLive { server.backRate(3101) }
        assertTrue(AndroidHost.runUntil { server.hubClientJoined("demo") })
        AndroidHost.runUntil(2) { false } // the home events are registered right after addClient
        assertTrue(server.placeBet("demo", 3101, 0, true, 100.0))
        s.seen("1400.00") // balance push: 1500 less the 100 at risk
        s.seen("100.00") // liability push
        assertTrue(AndroidHost.runUntil { home.walletResultList.any { it.walletName == "Main wallet" && it.walletAmount == 1400.0 } }) // wallet push
        server.notifyUser("demo", "Deposit approved", "Your deposit of 500 is in")
        s.seen("Your deposit of 500 is in") // OnSiteNotification pop-up
        server.logOut("demo")
        assertTrue(AndroidHost.runUntil { home.isFinishing }) // LogOut push, IsAuthorized says no: signed out
    }

    /** After the search was open and left, drawer Live Events opens the home page: web banners, news, no blocked match, a new market counts, a closed match goes; a drawer sport filters it; a match opens the market page. */
    @Test
    fun homePageFiltersBySportAndHidesBlockedMatches() {
        server.block(3001, 3) // Mumbai Strikers v Chennai Kings, in play
        val home = s.signIn()
        fun route() = home.navController.currentDestination?.route
        s.seen("Red Rovers")
        s.topBarIcon(1) // the search, left by back: the news stays on and Home stays the selected tab
        compose.runOnUiThread { home.onBackPressedDispatcher.onBackPressed() }
        assertEquals(0, home.selectedIndex.value)
        assertTrue(AndroidHost.runUntil { blockedMarketDataList.any { it.appEventID == 3001 } })
        s.topBarIcon(0)
        s.clickIcon("Live Events")
        assertTrue(AndroidHost.runUntil { route() == "home" })
        s.seen("Welcome to the stand-in sportsbook") // News
        s.seen("Red Rovers")
        s.gone("Mumbai Strikers")
        assertTrue(AndroidHost.runUntil { bannerList.value.any { it.bi!!.endsWith("web-Home.png") } }) // ContentList
        AndroidHost.runUntil(2) { false } // the page joins its markets' hub groups (addMarket)
        server.addMarket(3101, "Total Goals", 0) // AddNewMarketDashboard: the row counts one more odds market
        assertTrue(AndroidHost.runUntil { matchList.single { it.appMatchID == 3101 }.totalMatchOdds.value == 2 })
        server.closeMatch(3101) // DashboardMarketStatusChanges: a match without open markets leaves the list
        s.gone("Red Rovers")
        s.seen("Green Town")
        s.topBarIcon(0)
        s.seen("Cricket", exact = true)
        s.click("Cricket") // the drawer's sport entries filter the home page
        s.seen("Delhi Capitals")
        s.gone("Red Rovers")
        s.click("Delhi Capitals")
        assertTrue(AndroidHost.runUntil { route() == "market" })
    }

    /** A failed ActiveMarketList: no matches shown; notifications marked one, then all; the liability report. */
    @Test
    fun notificationsAndLiabilityWhileTheMarketListFails() {
        server.setMarketsDown(true)
        server.notifyUser("demo", "Bonus", "A bonus is waiting")
        server.notifyUser("demo", "Limits", "Your limits changed")
        s.signIn()
        s.seen("Intl Casino")
        s.clickIcon("Sports")
        s.seen("No matches available")
        val unread = server.unreadNotifications("demo")
        s.topBarIcon(2)
        s.seen("A bonus is waiting")
        s.click("Bonus")
        s.click("Okay")
        assertTrue(AndroidHost.runUntil { server.unreadNotifications("demo") == unread - 1 })
        s.gone("Okay")
        s.click("MARK ALL AS READ")
        assertTrue(AndroidHost.runUntil { server.unreadNotifications("demo") == 0 })
        s.gone("MARK ALL AS READ")
        assertTrue(AndroidHost.runUntil { server.hubClientJoined("demo") })
        AndroidHost.runUntil(2) { false } // the home events are registered right after addClient
        assertTrue(server.placeBet("demo", 3101, 0, true, 100.0))
        s.seen("100.00") // liability push
        s.click("100.00")
        s.seen("Liability")
        s.seen("Red Rovers")
    }
}
