package com.zaltetia

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import com.zaltetia.screens.HomeActivity2
import com.zaltetia.screens.allgameList
import com.zaltetia.screens.trendingGameList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The casino lobby, favourite games and game launch after a sign-in, against the stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that the whole lobby is composed
class CasinoTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)
    private lateinit var home: HomeActivity2

    @Before
    fun start() {
        s.start()
        home = s.signIn()
        s.seen("Intl Casino")
        assertTrue(AndroidHost.runUntil { home.aviatorGame != null && trendingGameList.isNotEmpty() }) // menu and trending loaded
    }

    @After
    fun stop() = s.stop()

    private fun shownGames() = allgameList.value.map { it.name }

    private fun toast(text: String) =
        assertTrue("no toast: $text", AndroidHost.runUntil { ShadowToast.getTextOfLatestToast() == text })

    /** Taps the [index]th node (in screen order) that [matcher] finds. */
    private fun tap(matcher: SemanticsMatcher, index: Int = 0) {
        compose.waitForIdle()
        compose.onAllNodes(matcher)[index].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private val heart = hasClickAction() and hasParent(hasClickAction()) // a game card's heart icon

    /**
     * The lobby, favourite games and game launch after one sign-in, one step each: a second shell session in the same test JVM does not get idle
     * (Compose never idles at the next sign-in), so the steps share the session.
     */
    @Test
    fun casinoJobsAfterASignIn() {
        lobbyShowsThePermittedGamesByTabAndProvider()
        heartAddsAndRemovesAFavouriteGame()
        gameRefusedByTheServerShowsItsMessage()
        aviatorTileOpensTheGameLobby()
        indianGameCardOpensItsGame()
    }

    private fun toLanding() {
        compose.runOnUiThread { home.navController.popBackStack("landingPage", false) }
        s.seen("Intl Casino")
    }

    /** The menu less the provider without permission (Grand Live) and the blocked game type (7); tabs; provider filter. */
    private fun lobbyShowsThePermittedGamesByTabAndProvider() {
        s.click("Intl Casino")
        listOf("Trending Games", "Mostly Played Games", "Indian Games", "Black Jack", "Slots Provider").forEach { s.seen(it, exact = true) }
        s.gone("Roulette")
        s.gone("Baccarat")
        assertEquals(listOf("Aviator", "Andar Bahar", "Teen Patti", "Blackjack Classic", "Fruit Reels", "VIP Blackjack"), shownGames())
        s.click("New")
        assertEquals(listOf("Andar Bahar"), shownGames())
        s.click("Popular") // the 3 games most users made favourites (Grand Roulette is one, but hidden)
        assertEquals(listOf("Aviator", "Teen Patti"), shownGames())
        s.click("Live Casino")
        assertEquals(listOf("Blackjack Classic", "VIP Blackjack"), shownGames())
        toLanding()
        s.click("Indian Casino") // landing tile: the Supernowa provider only
        assertTrue(AndroidHost.runUntil { shownGames() == listOf("Andar Bahar", "Teen Patti") })
    }

    /** The heart adds the game on the server, the favourites page lists it, its heart removes it there. */
    private fun heartAddsAndRemovesAFavouriteGame() {
        s.click("New")
        assertEquals(listOf("Andar Bahar"), shownGames())
        tap(heart)
        toast("Andar Bahar added to favourites")
        assertTrue(home.homeViewModel.allgameList.single { it.name == "Andar Bahar" }.isFav.value)
        s.click("Favourite")
        s.gone("No Games Found")
        tap(heart)
        toast("Andar Bahar removed from favourites")
        s.seen("No Games Found")
        assertTrue(home.homeViewModel.allgameList.none { it.isFav.value })
        toLanding()
    }

    /** A game the balance can't open: the home page's first game (VIP Blackjack, most played) needs more balance: its returnMessage shows. */
    private fun gameRefusedByTheServerShowsItsMessage() {
        s.click("InPlay")
        s.seen("Trending Games")
        tap(hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)))
        toast("VIP Blackjack needs a balance of 5000.00; yours is 1500.00")
        assertEquals(null, webView())
        toLanding()
    }

    /** The landing Aviator tile gets a token; its lobby URL opens in the game web view and names game and user. */
    private fun aviatorTileOpensTheGameLobby() {
        s.click("Aviator")
        assertTrue(AndroidHost.runUntil { compose.waitForIdle(); webView()?.let { shadowOf(it).lastLoadedUrl } != null })
        val url = shadowOf(webView()).lastLoadedUrl
        assertTrue(url, url.startsWith(s.server.baseUrl() + "casino/lobby/"))
        val page = URL(url).readText()
        assertTrue(page, page.contains("<h1>Aviator</h1>") && page.contains("for demo"))
    }

    /** A tap on the name of an Indian Games card in the lobby opens that game. */
    private fun indianGameCardOpensItsGame() {
        toLanding()
        s.click("Intl Casino")
        s.click("TEEN PATTI")
        assertTrue(AndroidHost.runUntil { compose.waitForIdle(); webView()?.let { shadowOf(it).lastLoadedUrl }?.let { URL(it).readText().contains("<h1>Teen Patti</h1>") } == true })
    }

    private fun webView(): WebView? {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(home.window.decorView)
    }
}
