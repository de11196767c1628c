package com.zaltetia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.zaltetia.screens.HomeActivity2
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.StandInServer

/** Shared steps of the home tests: the stand-in server, a sign-in from the launcher, and looking at / tapping the screen. */
class HomeSession(private val compose: ComposeTestRule) {
    lateinit var server: StandInServer
    private val opened = mutableListOf<ActivityController<out Activity>>()

    fun start() {
        AndroidHost.install()
        if (System.getProperty("home.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        // a new process starts with the home page's lists empty and no drawer sport chosen; in one JVM they outlive the last test
        listOf(com.zaltetia.screens.matchList, com.zaltetia.screens.upmatchList, com.zaltetia.screens.inPlayMatchList, com.zaltetia.screens.upCommingMatchList).forEach { it.clear() }
        com.zaltetia.screens.fromSideDrawer = false
        server = StandInServer.start(0)
        System.setProperty("zaltetia.initUrl", server.initUrl())
    }

    fun stop() {
        opened.mapNotNull { it.get() as? HomeActivity2 }.forEach { home -> // the hubs reconnect on close: stop them first
            home.notificationSignalR?.also { home.notificationSignalR = null }?.stopConnection()
            home.homeViewModel.rateSignalR?.also { home.homeViewModel.rateSignalR = null }?.stopConnection()
        }
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        AndroidHost.runUntil(1) { false } // nothing of this test left queued on the main thread
    }

    /** Launcher, permissions granted, sign-in with [user]/[password]; returns the HomeActivity2 the login starts. */
    fun signIn(user: String = "demo", password: String = "demo123"): HomeActivity2 {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, Intent(Intent.ACTION_MAIN)).setup().also { opened += it }.get()
        AndroidHost.runUntil { shadowOf(splash).lastRequestedPermission != null }
        shadowOf(splash).nextStartedActivity // the system's permission dialog
        AndroidHost.grant(*permissions)
        splash.onRequestPermissionsResult(1, permissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        val login = Robolectric.buildActivity(LoginScreen::class.java, started(splash)).setup().also { opened += it }.get()
        seen("LOGIN")
        compose.onAllNodes(hasSetTextAction() and isEnabled())[0].performTextReplacement(user)
        compose.onAllNodes(hasSetTextAction() and isEnabled())[1].performTextReplacement(password)
        click("LOGIN")
        val home = started(login)
        opened.forEach { it.pause().stop() } // the sign-in screens go to the back
        return Robolectric.buildActivity(HomeActivity2::class.java, home).setup().also { opened += it }.get()
    }

    fun started(activity: Activity): Intent {
        assertTrue(AndroidHost.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    private fun shown(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits until some node shows [text] ([exact]: the whole text). */
    fun seen(text: String, exact: Boolean = false, seconds: Long = 20) {
        val ok = AndroidHost.runUntil(seconds) { shown(hasText(text, substring = !exact)) }
        if (!ok) println(compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().map { it.config })
        assertTrue("not shown: $text", ok)
    }

    /** Waits until no node shows [text]. */
    fun gone(text: String, seconds: Long = 20) =
        assertTrue("still shown: $text", AndroidHost.runUntil(seconds) { !shown(hasText(text, substring = true)) })

    /** Waits until [value] (read again each time) is shown as a whole text. */
    fun seenLive(seconds: Long = 20, value: () -> String) =
        assertTrue("not shown: ${value()}", AndroidHost.runUntil(seconds) { shown(hasText(value())) })

    fun click(text: String) {
        val matcher = hasText(text)
        if (!shown(matcher)) { // a list composes only what is on screen: scroll the one that holds it
            val lists = compose.onAllNodes(hasScrollToNodeAction())
            lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(matcher) } }
        }
        tap(matcher)
    }

    fun clickIcon(description: String) = tap(hasContentDescription(description))

    /** Clickable icons without a description, as the app draws them. */
    private fun icons() = compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes().filter { it.boundsInRoot.width > 0 && it.boundsInRoot.left >= 0 }

    /** Taps the [index]th icon of the top bar from the left: 0 the logo (drawer), 1 search, 2 notifications. */
    fun topBarIcon(index: Int) {
        val row = icons().let { all -> all.filter { it.boundsInRoot.top < all.minOf { n -> n.boundsInRoot.bottom } } }
        val id = row.sortedBy { it.boundsInRoot.left }[index].id
        tap(SemanticsMatcher("node") { it.id == id })
    }

    /** Taps the icon inside the clickable card that shows [text]. */
    fun iconIn(text: String) {
        val card = compose.onAllNodes(hasClickAction() and hasText(text, substring = true)).fetchSemanticsNodes().first()
        val id = icons().first { it.id != card.id && card.boundsInRoot.contains(it.boundsInRoot.center) }.id
        tap(SemanticsMatcher("node") { it.id == id })
    }

    private fun tap(matcher: SemanticsMatcher) {
        compose.waitForIdle()
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes() // fails clearly below if absent
        compose.onAllNodes(matcher)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }
}
