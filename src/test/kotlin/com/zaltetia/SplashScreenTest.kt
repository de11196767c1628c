package com.zaltetia

import android.Manifest
import android.content.pm.PackageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** The version check (with its forced update) and the guest init, from the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        AndroidHost.install()
        server = StandInServer.start(0)
        System.setProperty("zaltetia.initUrl", server.initUrl())
    }

    @After
    fun stopServer() = server.stop()

    /** Starts SplashScreen and answers its permission request as a user who allows both. */
    private fun launch(): SplashScreen {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        AndroidHost.runUntil { shadowOf(activity).lastRequestedPermission != null }
        // Takes the permission dialog's intent off the queue, so the started activity checked
        // later is the app's own.
        shadowOf(activity).nextStartedActivity // the system's permission dialog
        AndroidHost.grant(*permissions)
        // The result array has one granted entry per requested permission, both allowed.
        activity.onRequestPermissionsResult(1, permissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        return activity
    }

    @Test
    fun guestInitStoresTheServerDataAndOpensLogin() {
        val activity = launch()
        // runUntil gives true only if the condition held before it stopped, so a timeout fails the
        // test here.
        assertTrue(AndroidHost.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val prefs = CommonApp.instance!!.preferenceManager!!
        assertEquals(server.baseUrl(), prefs.httpUrl)
        assertEquals(server.baseUrl(), prefs.appUrl)
        assertEquals(server.baseUrl(), prefs.getInitData("initdata")!!.cau)
        assertTrue(prefs.getGameBannerList("games_banner")!!.all { it.bt == 100 || it.bt == 102 })
        assertTrue(prefs.bannerImage!!.startsWith(server.baseUrl()))
        assertEquals(LoginScreen::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun newerServerVersionShowsTheUpdateAndDownloadsIt() {
        // One above the build's version code makes the server's version newer, which leads to the
        // update path.
        server.setServerVersion(BuildConfig.VERSION_CODE + 1)
        val activity = launch()
        // The update page's download fills the progress, then the APK goes to the installer.
        assertTrue(AndroidHost.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("android.intent.action.INSTALL_PACKAGE", shadowOf(activity).nextStartedActivity.action)
        assertEquals(1f, activity.progressStatus.value)
        assertEquals("100 %", activity.downloadPercentage.value)
    }

    @Test
    fun disabledAppShowsTheErrorToastAndStays() {
        server.setAppEnabled(false)
        val activity = launch()
        assertTrue(AndroidHost.runUntil { ShadowToast.getLatestToast() != null })
        // No screen was opened and appUrl stayed null, so the refused init stored nothing.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(null, CommonApp.instance!!.preferenceManager!!.appUrl)
    }
}
