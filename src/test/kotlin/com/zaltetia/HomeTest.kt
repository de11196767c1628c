package com.zaltetia

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs B1-B12: the home shell and its pages after a sign-in, against the stand-in server and its hubs. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)
    private val server get() = s.server

    @Before
    fun start() = s.start()

    @After
    fun stop() = s.stop()

    /** B1 + B3: the shell starts, the landing page lists the server's in-play matches, and both hubs push into it. */
    @Test
    fun shellShowsTheServersMatchesAndTheHubsUpdateIt() {
        val home = s.signIn()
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
        server.notifyUser("demo", "Deposit approved", "Your deposit of 500 is in")
        s.seen("Your deposit of 500 is in") // OnSiteNotification pop-up
        server.logOut("demo")
        assertTrue(AndroidHost.runUntil { home.isFinishing }) // LogOut push, IsAuthorized says no: signed out
    }
}
