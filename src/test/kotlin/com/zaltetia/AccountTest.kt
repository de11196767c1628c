package com.zaltetia

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.zaltetia.screens.HomeActivity2
import com.zaltetia.screens.WebViewActivity
import com.zaltetia.screens.fullScreenDailogVisible
import com.zaltetia.screens.marketPage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The account and report pages after a sign-in, against the stand-in's account and bets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that the pages are composed whole
class AccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)
    private lateinit var home: HomeActivity2
    private val market = "Soccer / Stand-in Cup / Red Rovers v Blue United / Match Odds"

    @Before
    fun start() = s.start()

    @After
    fun stop() = s.stop()

    private fun route() = home.navController.currentDestination?.route

    private fun menu(entry: String) {
        s.clickIcon("Profile")
        s.click(entry)
    }

    private fun toast(text: String) =
        assertTrue("no toast: $text", AndroidHost.runUntil { ShadowToast.getTextOfLatestToast() == text })

    private fun fields() = compose.onAllNodes(hasSetTextAction())

    /** The steps share one session (a second shell session in the same test JVM does not get idle). */
    @Test
    fun accountJobsAfterASignIn() {
        assertTrue(s.server.placeBet("demo", 3101, 0, true, 100.0))
        s.server.clearEmail("demo") // the profile page's Add then fills in what the profile lacks
        home = s.signIn()
        s.seen("Red Rovers")
        statementListsTheBetAndItsHistory()
        settingSwitchesPersistAndTakeEffect()
        myBetsListTheBetAndOpenItsMarket()
        wagerNotMetHasNoRedeemAndOpenBetsAreRefused()
        averagedOddsShowTheBacksAtTheirMeanRate()
        promotionsListTheCampaigns()
        profileEditRefusesMismatchedPasswordsThenSaves()
        addTheMissingEmail()
        changeMobileWithOtp()
        referAndEarnCopiesAndShares()
        webPageClosesOnTheSiteAndHandsPayLinksOn()
        changePasswordRefusesWrongOldThenLogsOut()
    }

    /** The statement lists the opening balance and the market's held liability; the row opens the bet's history. */
    private fun statementListsTheBetAndItsHistory() {
        menu("Account Statement")
        s.seen("Opening balance")
        s.seen(market, exact = true)
        s.seen("-100.00")
        s.click(market)
        assertTrue(AndroidHost.runUntil { route() == "inner_statement/{betId}/{marketName}/{result}" })
        s.seen("Client Bet History")
        s.seen("Runner :  Red Rovers")
        s.seen("100.00")
    }

    /** Taps the date picker's day [daysAgo] days before today (scrolled to, if in another month). */
    private fun tapDay(daysAgo: Int) {
        val date = SimpleDateFormat("MMMM d, yyyy", Locale.US).format(Date(System.currentTimeMillis() - daysAgo * 86_400_000L))
        val day = hasText(date, substring = true) and hasClickAction()
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(day) } }
        compose.onAllNodes(day)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** The filter's date range from [from] to [to] days ago. */
    private fun range(from: Int, to: Int) {
        s.clickIcon("filter")
        tapDay(from)
        tapDay(to)
        s.click("Confirm")
    }

    /** Open bets list the bet (real balance), none in a range before today; tapping it opens its market. */
    private fun myBetsListTheBetAndOpenItsMarket() {
        menu("Open Bets")
        s.seen("Soccer/Stand-in Cup/Red Rovers v Blue United", exact = true)
        range(2, 1)
        s.seen("No data available")
        s.gone("Soccer/Stand-in Cup/Red Rovers v Blue United")
        range(1, 0)
        s.seen("Soccer/Stand-in Cup/Red Rovers v Blue United", exact = true)
        s.click("Soccer/Stand-in Cup/Red Rovers v Blue United")
        assertTrue(AndroidHost.runUntil { route() == "market" })
        assertEquals("3101", home.appViewModel.matchId!!.last())
        // the setting page's odds highlight (switched off) reaches the page's runners
        assertTrue(AndroidHost.runUntil { marketPage!!.marketViewModel.finalList.isNotEmpty() })
        val runners = marketPage!!.marketViewModel.finalList.flatMap { it.marketList }.flatMap { it.runnerModelList }
        assertTrue(runners.isNotEmpty() && runners.none { it.isOhl })
        // and the place-bet vibration (on) is what a placed bet's signal does (MarketTest places bets)
        marketPage!!.playVibration(home)
        assertEquals(500L, shadowOf(home.getSystemService(android.os.Vibrator::class.java)).milliseconds)
    }

    /** 100 of 500 wagered shows the rest and no Redeem; at 500 Redeem shows, but open bets keep the wager unmet: refused. */
    private fun wagerNotMetHasNoRedeemAndOpenBetsAreRefused() {
        menu("Bonus List")
        s.seen("Active Wager")
        s.seen("Welcome wager")
        s.seen("400.0", exact = true) // remaining wager
        s.gone("Redeem")
        s.click("Open Bets")
        s.seen("Soccer/Stand-in Cup/Red Rovers v Blue United", exact = true) // the wallet's open bets
        s.click("Done")
        compose.runOnUiThread { home.navController.popBackStack("landingPage", false) }
        assertTrue(s.server.placeBet("demo", 3101, 0, true, 400.0))
        menu("Bonus List")
        s.seen("Redeem")
        s.click("Redeem")
        assertTrue(AndroidHost.runUntil { !fullScreenDailogVisible.value })
        s.seen("Active Wager") // still active: the redeem was refused, no toast
        assertTrue(ShadowToast.getTextOfLatestToast()?.contains("redeemed") != true)
    }

    /** A rate (a "%.2f" text) within [rates] shows. */
    private fun rateShown(rates: ClosedFloatingPointRange<Double>) = compose.onAllNodes(SemanticsMatcher("rate in $rates") { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text.matches(Regex("\\d+\\.\\d\\d")) && it.text.toDouble() in rates }
    }, true).fetchSemanticsNodes().isNotEmpty()

    /** The 100 and 400 backs on Red Rovers (at 2.50-2.58) averaged: one back row at their mean rate, not at the sum of both. */
    private fun averagedOddsShowTheBacksAtTheirMeanRate() {
        menu("Account Statement")
        s.seen(market, exact = true)
        s.click(market)
        s.seen("Runner :  Red Rovers")
        compose.onAllNodes(isSelectable())[0].performSemanticsAction(SemanticsActions.OnClick) // averaged odds: On
        s.gone("Runner :  Red Rovers")
        assertTrue(AndroidHost.runUntil { !rateShown(5.0..5.16) && rateShown(2.5..2.58) })
    }

    private fun switch(index: Int) {
        compose.onAllNodes(isToggleable())[index].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Dark mode switches the theme and its preference; the odds highlight and the place-bet vibration are kept in SettingPrefManager. */
    private fun settingSwitchesPersistAndTakeEffect() {
        menu("Setting")
        s.seen("Highlight odds")
        switch(2)
        assertTrue(home.darkTheme.value && home.preferenceManager.darkMode)
        switch(2)
        assertTrue(!home.darkTheme.value && !home.preferenceManager.darkMode)
        assertTrue(home.settingPrefManager.setting!!.odds_high_light)
        switch(7)
        assertTrue(!home.settingPrefManager.setting!!.odds_high_light)
        assertTrue(!home.settingPrefManager.setting!!.place_bet_vibration) // off in the defaults a new user's sign-in sets
        switch(6) // the place-bet vibration
        assertTrue(home.settingPrefManager.setting!!.place_bet_vibration)
    }

    /** The drawer's Promotions lists the stand-in's campaigns with their end dates (30 days on). */
    private fun promotionsListTheCampaigns() {
        s.topBarIcon(0)
        s.clickIcon("Promotions")
        assertTrue(AndroidHost.runUntil { route() == "promotion" })
        s.seen("Welcome bonus")
        s.seen("Sports bonus")
        s.seen("Ends in", exact = true)
        s.seen("29 days : 23 hr : ")
    }

    /** The profile shows the account; mismatched passwords are refused on the page, then the edit is saved. */
    private fun profileEditRefusesMismatchedPasswordsThenSaves() {
        menu("User Profile")
        s.seen("9999999999")
        s.click("Update Username & Password")
        s.seen("Update Your Username & Password")
        fields()[0].performTextReplacement("demo")
        fields()[1].performTextReplacement("Demo@1234")
        fields()[2].performTextReplacement("Demo@9999")
        s.click("Save")
        s.seen("Password and confirm password do not match")
        fields()[2].performTextReplacement("Demo@1234")
        s.click("Save")
        toast("User name and password updated")
        s.gone("Update Your Username & Password")
    }

    /** The profile lacks an e-mail: Add opens the details dialog; a bad e-mail is refused there, a good one is saved. */
    private fun addTheMissingEmail() {
        s.click("Add")
        s.seen("Update Details")
        val email = compose.onAllNodes(hasSetTextAction() and isEnabled()) // the mobile on file is read-only
        email[0].performTextReplacement("new.mail")
        s.click("Update")
        s.seen("Please enter valid email")
        email[0].performTextReplacement("new@example.com")
        s.click("Update")
        toast("Mobile number and e-mail updated")
        s.gone("Update Details")
        menu("User Profile")
        s.seen("new@example.com")
    }

    /** A new mobile gets an OTP (CMN); the right code changes the number the profile shows. */
    private fun changeMobileWithOtp() {
        s.click("Change")
        s.seen("UPDATE MOBILE")
        fields()[1].performTextReplacement("9876543210")
        s.click("Continue")
        assertTrue(AndroidHost.runUntil { s.server.lastOtp("9876543210") != null })
        s.seen("Enter Your OTP")
        val otp = s.server.lastOtp("9876543210")
        val boxes = fields().fetchSemanticsNodes().size
        otp.forEachIndexed { i, c -> fields()[boxes - 6 + i].performTextReplacement(c.toString()) }
        s.click("Update")
        toast("Mobile number updated")
        s.seen("9876543210")
    }

    /** The two clickable icons (copy, share) on the referral code's row. */
    private fun besideTheCode(): List<Int> {
        val code = compose.onAllNodes(hasText("REF1001", substring = false), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
        return compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in code.top - 20f..code.bottom + 20f && it.boundsInRoot.left > code.left }
            .sortedBy { it.boundsInRoot.left }.map { it.id }.take(2)
    }

    private fun tapNode(id: Int) {
        compose.onAllNodes(SemanticsMatcher("node") { it.id == id })[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** The referral code is shown, copied to the clipboard and handed to the system share sheet. */
    private fun referAndEarnCopiesAndShares() {
        s.click("Refer & Earn")
        s.seen("REF1001", exact = true)
        val (copy, share) = besideTheCode()
        tapNode(copy)
        toast("Text copied to clipboard")
        assertEquals("REF1001", (home.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text)
        tapNode(share)
        val shared = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        val send = shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("REF1001", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** G: the web page closes on the site's own URL and hands payment links to the system. */
    private fun webPageClosesOnTheSiteAndHandsPayLinksOn() {
        val site = CommonApp.instance!!.preferenceManager!!.keyWebsiteUrl!!
        val controller = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent().putExtra("url", s.server.baseUrl() + "casino/lobby/none")).setup()
        val page = controller.get()
        compose.waitForIdle()
        fun find(v: android.view.View): WebView? = v as? WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val web = find(page.window.decorView)!!
        val client = shadowOf(web).webViewClient
        fun open(url: String) = client.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        open("upi://pay?pa=stand-in@upi&am=100")
        val pay = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals("upi://pay?pa=stand-in@upi&am=100", pay.dataString)
        assertTrue(!page.isFinishing)
        open(site + "home")
        assertTrue(page.isFinishing)
        controller.pause().stop().destroy()
    }

    /** A wrong old password is refused by the server; the right one changes it and logs out to LoginScreen. */
    private fun changePasswordRefusesWrongOldThenLogsOut() {
        compose.runOnUiThread { home.navController.popBackStack() }
        s.seen("Change Password")
        s.click("Change Password")
        s.seen("CHANGE PASSWORD")
        fields()[0].performTextReplacement("Wrong@123")
        fields()[1].performTextReplacement("Demo@5678")
        fields()[2].performTextReplacement("Demo@5678")
        s.click("Submit")
        toast("The old password is wrong")
        fields()[0].performTextReplacement("Demo@1234")
        s.click("Submit")
        toast("Password changed")
        assertTrue(AndroidHost.runUntil { home.isFinishing })
        assertEquals(LoginScreen::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        assertEquals(null, home.preferenceManager.keyAuthToken)
    }
}
