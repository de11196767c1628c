package com.zaltetia

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.runtime.snapshots.Snapshot
import com.zaltetia.screens.HomeActivity2
import com.zaltetia.screens.TermsConditionActivity
import com.zaltetia.screens.marketPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The market page of a match opened from the landing page, against the stand-in's book and hubs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that the whole page is composed
class MarketTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)
    private val server get() = s.server
    private lateinit var home: HomeActivity2

    @Before
    fun start() {
        s.start()
        home = s.signIn()
    }

    @After
    fun stop() {
        snackObserver?.dispose()
        s.stop()
    }

    private fun press(matcher: SemanticsMatcher) {
        compose.waitForIdle()
        compose.onAllNodes(matcher)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** The page's snackbar messages as they are set (each shows for 2 s of the main looper's clock, which idling may run past). */
    private val snacks = java.util.concurrent.CopyOnWriteArrayList<String>()
    private var snackObserver: androidx.compose.runtime.snapshots.ObserverHandle? = null

    private fun snack(text: String) = assertTrue("no message: $text $snacks", AndroidHost.runUntil {
        snacks.any { it.contains(text) } || marketPage?.snackMessage?.value?.contains(text) == true // the recorder may read it after its reset
    })

    private val backButton = hasText("Back") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /** Taps the back rate of Red Rovers (Match Odds, moving every 3 s) until its bet slip opens on the back side. */
    private fun tapBackRate() = assertTrue(AndroidHost.runUntil {
        runCatching { s.click(server.backRate(3101)) }
        marketPage!!.popupSelectedId.value != 0 && marketPage!!.isBackSelected.value == 1
    })

    /** Types the stake into the bet slip (the field between its limits and its accept-odds row). */
    private fun stake(text: String) {
        s.seen("Stake Limit : ")
        fun top(label: String) = compose.onAllNodes(hasText(label), true).fetchSemanticsNodes()[0].boundsInRoot.top
        val fields = compose.onAllNodes(hasSetTextAction())
        val index = fields.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top in top("Stake Limit : ")..top("Accept odds changes") }
        fields[index].performTextReplacement(text)
        compose.waitForIdle()
    }

    /** The accept-odds switch draws itself and takes taps only: tap it where it sits, right of its label. */
    private fun tapAcceptOddsSwitch() {
        val label = compose.onAllNodes(hasText("Accept odds changes"), true).fetchSemanticsNodes()[0].boundsInRoot
        val sdp = home.resources.displayMetrics.density * home.resources.configuration.screenWidthDp / 360f
        compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(label.right + 21 * sdp, label.center.y)) }
        compose.waitForIdle()
    }

    /** The match header's live-TV icon: the first of its three icons (TV, score, favourite), 17 sdp boxes in one row. */
    private fun tapVideoIcon() {
        val sdp = home.resources.displayMetrics.density * home.resources.configuration.screenWidthDp / 360f
        val icons = compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes()
        val row = icons.filter { Math.abs(it.boundsInRoot.width - 17 * sdp) < 2 }.groupBy { it.boundsInRoot.top }.values.first { it.size == 3 }
        press(SemanticsMatcher("TV icon") { it.id == row.minBy { n -> n.boundsInRoot.left }.id })
    }

    /** The market page's steps after one sign-in (a second shell session in one JVM does not go idle). */
    @Test
    fun marketJobsAfterASignIn() {
        snackObserver = Snapshot.registerApplyObserver { changed, _ ->
            runCatching { marketPage?.snackMessage?.takeIf { it in changed }?.let { snacks += it.value } }
        }
        val errors = java.util.concurrent.CopyOnWriteArrayList<Throwable>() // thrown on the app's background threads
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        // The in-play match on the landing page opens its market page: markets, runners, rates.
        s.seen("Red Rovers vs Blue United")
        s.click("Red Rovers vs Blue United")
        listOf("Match Odds", "Bookmaker", "The Draw", "Blue United").forEach { s.seen(it, exact = true) }
        // The menu (the logo right of the balance) opens the terms with a close button, which closes them.
        s.seen("₹1500.00")
        val wallet = compose.onAllNodes(hasClickAction() and hasText("₹", substring = true)).fetchSemanticsNodes()[0].boundsInRoot
        val logo = compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes()
            .first { it.boundsInRoot.left >= wallet.right && it.boundsInRoot.center.y in wallet.top..wallet.bottom }.id
        press(SemanticsMatcher("menu") { it.id == logo })
        s.click("Terms & Conditions")
        val terms = Robolectric.buildActivity(TermsConditionActivity::class.java, s.started(home)).setup()
        press(hasClickAction() and !hasText("Agree") and hasAnyAncestor(hasAnyDescendant(hasText("Agree"))))
        assertTrue(terms.get().isFinishing)
        terms.pause().stop().destroy()
        // "Rate" after ConnectMarketRate, then moved rates.
        s.seenLive { server.backRate(3101) }
        s.seenLive { server.layRate(3101) }
        server.moveRates()
        s.seenLive { server.backRate(3101) }
        // Its score widget (the stand-in's score page) once the event's details have loaded; the header's TV icon plays its video page.
        assertTrue(AndroidHost.runUntil { marketPage!!.marketViewModel.finalList.firstOrNull()?.GetAppScoreWidgetUrl()?.startsWith(server.baseUrl() + "score/page/3101") == true })
        tapVideoIcon()
        assertTrue(AndroidHost.runUntil { marketPage!!.videoUrl.value.startsWith(server.baseUrl() + "video/3101") })
        // The client's limits, loaded with the page, follow a ClientLimitChanges push.
        assertTrue(AndroidHost.runUntil { home.appViewModel.getClientLimit(0)?.appClientBetMaxStack == 25000.0 })
        server.setClientLimit("demo", 0, 200.0, 20000.0)
        assertTrue(AndroidHost.runUntil { home.appViewModel.getClientLimit(0)?.appClientBetMaxStack == 20000.0 })
        // Balance from GetClientBalanceAndWallet.
        s.seen("₹1500.00")
        s.click("₹1500.00") // the wallet drop-down: withdrawable, exposure and the non-empty wallets
        listOf("Withdrawable", "Exposure", "Main wallet").forEach { s.seen(it, exact = true) }
        s.gone("Bonus wallet") // empty
        s.click("Withdrawable")
        s.gone("Main wallet")

        // A stake below the market's minimum is refused on the page.
        tapBackRate()
        stake("50")
        press(backButton)
        snack("Stake must be at least 100")
        assertEquals(0, server.betCount("demo"))
        // Accept any odds (the rate may move before the bet reaches the server), then the bet.
        tapAcceptOddsSwitch()
        snack("Any odds are accepted")
        stake("100")
        press(backButton)
        snack("Bet placed: back Red Rovers 100 at")
        assertEquals(1, server.betCount("demo"))
        // Balance push, bet list (count) and position follow.
        s.seen("₹1400.00")
        s.seen("1/0", exact = true)
        s.gone("No bets placed") // the bet sheet lists it
        // The shell's exposure (over the page) opens the liability report: this market, -100.
        s.click("100.00")
        s.seen("Liability", exact = true)
        s.seen("-100.0", exact = true)
        press(hasClickAction() and hasAnySibling(hasText("Liability")))
        s.gone("Total")
        s.seen("-100.00") // position: the other runners lose the stake (Red Rovers wins 100 x (rate - 1))

        // Refused on a suspended market.
        server.setMarketStatus(3101, 3)
        s.seen("SUSPENDED", exact = true)
        tapBackRate()
        stake("100")
        press(backButton)
        snack("Market Match Odds is suspended: no bets are taken")
        assertEquals(1, server.betCount("demo"))
        server.setMarketStatus(3101, 1)
        s.gone("SUSPENDED")

        // Cashout at the shown rate; the position is then flat, so no cashout shows.
        s.click("CASHOUT : ")
        snack("Cashed out Match Odds")
        assertTrue(AndroidHost.runUntil { server.betCount("demo") == 2 }) // the closing bet
        s.seen("2/0", exact = true)
        s.seenLive { "₹" + String.format("%.2f", server.money("demo")[0]) } // balance push after the cashout
        s.gone("CASHOUT : ")
        // A pushed bet on Blue United (of three runners) alone: once the page holds it, the cashout closes it there, so
        // the stand-in's liability falls from the 200 lost if another runner wins to the few rupees of a flat position
        // (a cashout on Red Rovers would leave The Draw losing over 400).
        assertTrue(server.placeBet("demo", 3101, 1, true, 200.0))
        val draw = { marketPage!!.marketViewModel.finalList[0].marketList.first { it.btn == "Match Odds" }.runnerModelList[2] }
        assertTrue(AndroidHost.runUntil { (draw().AppProfitLossVal.value.toDoubleOrNull() ?: 0.0) < -100 })
        s.seen("CASHOUT : ")
        s.click("CASHOUT : ")
        assertTrue(AndroidHost.runUntil { server.betCount("demo") == 4 })
        assertTrue("liability ${server.money("demo")[1]}", server.money("demo")[1] < 20)

        // A new market of the open match (AddNewMarketData) shows; blocking it (BlockMarket) takes it away.
        server.addMarket(3101, "Total Goals", 0)
        s.seen("Total Goals", exact = true)
        server.block(31013, 4)
        s.gone("Total Goals")

        // Quick bet: with quick bet on (the profile menu's switch, HomePagesTest) and the stake saved in the drawer's Quick Bet Settings, a tapped rate is bet at once.
        s.topBarIcon(0)
        s.clickIcon("Quick Bet Settings")
        press(hasText("₹200") and hasAnySibling(hasText("Quick Bet Settings"))) // the sheet's chip, not the bet slip's
        s.click("Save")
        home.preferenceManager.isQuickBet = true
        assertTrue(AndroidHost.runUntil { runCatching { s.click(server.backRate(3101)) }.isSuccess })
        snack("Bet placed: back Red Rovers 200 at")
        assertEquals(5, server.betCount("demo"))

        // Leaving the page and opening it again: the open position's cashout shows from the loaded bets. The left page's
        // rate hub closes (within a 5 s poll) and connects again: it subscribes once connected, and nothing is thrown.
        home.onBackPressedDispatcher.onBackPressed()
        s.seen("Red Rovers vs Blue United")
        s.click("Red Rovers vs Blue United")
        s.seen("CASHOUT : ")
        assertTrue("StackOverflowError thrown", !AndroidHost.runUntil(8) { errors.any { it is StackOverflowError || it.cause is StackOverflowError } })
        // A pushed bet on The Draw spreads the position over the runners: no one bet closes it, so no cashout shows.
        assertTrue(server.placeBet("demo", 3101, 2, true, 100.0))
        s.gone("CASHOUT : ")

        // An in-play two-runner market's cashout card marks 0, the middle 12000 and 24000.
        assertTrue(server.placeBet("demo", 3001, 0, true, 100.0))
        home.onBackPressedDispatcher.onBackPressed()
        s.seen("Red Rovers vs Blue United")
        s.topBarIcon(0)
        s.seen("Cricket", exact = true)
        s.click("Cricket")
        s.seen("Mumbai Strikers")
        s.click("Mumbai Strikers")
        s.seen("CASHOUT : ")
        s.seen("12000", exact = true)

        // The same user signs in elsewhere: IsLogin, IsAuthorized says no, this session ends.
        server.signInElsewhere("demo")
        assertTrue(AndroidHost.runUntil { home.isFinishing })
    }
}
