/*
 * Drives the app's sign-in, registration, OTP, password-reset and terms pages under Robolectric
 * against a StandInServer that each test starts and stops. openLogin builds SplashScreen, grants
 * its permissions and builds the LoginScreen from the intent the splash started. Tests find text
 * fields by their index among enabled fields and press controls by their text. They check results
 * through the server's records, the stored preferences and the next started activity. The opened
 * list lets a later openLogin close the earlier screens, and later runs both the main looper and
 * the Compose clock, which the click guards and resend counters wait on.
 */
package com.zaltetia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import com.zaltetia.screens.HomeActivity2
import com.zaltetia.screens.TermsConditionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.time.Duration

/** Sign-in, registration and password pages, from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The rule starts no activity: Robolectric controllers build them, and the rule queries
     * whatever Compose content they host.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StandInServer
    /**
     * Looked up on every access, so it reads whatever preference manager CommonApp currently
     * holds; the two !! throw if either is null.
     */
    private val prefs get() = CommonApp.instance!!.preferenceManager!!
    /**
     * Controllers from openLogin, kept so that the next openLogin can close these screens before
     * it starts new ones.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        // Runs before the server starts and before any activity is built; the init URL property is
        // set here too, before openLogin.
        AndroidHost.install()
        server = StandInServer.start(0)
        System.setProperty("zaltetia.initUrl", server.initUrl())
    }

    @After
    fun stopServer() = server.stop()

    /** SplashScreen (with an optional deep link), permissions granted, guest init, then the LoginScreen it starts. */
    private fun openLogin(link: String? = null): ActivityController<LoginScreen> {
        // Steps down through the lifecycle in order for each screen from the earlier start, then
        // forgets them.
        opened.forEach { it.pause().stop().destroy() } // an earlier start's screens are closed
        opened.clear()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES)
        // A launcher-style intent; a deep link becomes its data only when given, as with
        // ref=REF1001 in the registration test.
        val start = Intent(Intent.ACTION_MAIN).apply { link?.let { data = Uri.parse(it) } }
        val splash = Robolectric.buildActivity(SplashScreen::class.java, start).setup().also { opened += it }.get()
        // The result is not asserted: if no permission request comes within the wait, the steps
        // below still run.
        AndroidHost.runUntil { shadowOf(splash).lastRequestedPermission != null }
        // Takes the permission dialog's intent off the queue, so that started(splash) below
        // returns the LoginScreen intent.
        shadowOf(splash).nextStartedActivity // the system's permission dialog
        AndroidHost.grant(*permissions)
        // Request code 1 and two PERMISSION_GRANTED results, one for each of the two permissions,
        // in the same order.
        splash.onRequestPermissionsResult(1, permissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        // The controller is returned, not only the activity, so that a test can deliver newIntent
        // redirects to it.
        val login = Robolectric.buildActivity(LoginScreen::class.java, started(splash)).setup().also { opened += it }
        seen("Don't have an account?")
        return login
    }

    private fun started(activity: Activity): Intent {
        // Fails if nothing was started within the wait; otherwise it pops the intent, so a second
        // call returns the next started activity.
        assertTrue(AndroidHost.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    /** Waits (main thread and its clock running) until some node shows [text]. */
    private fun seen(text: String, seconds: Long = 20) {
        val shown = AndroidHost.runUntil(seconds) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Before the assertion fails, prints the config of every node that has any text, showing
        // what was on screen.
        if (!shown) println(compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config })
        assertTrue("not shown: $text", shown)
    }

    /**
     * The index counts only enabled text fields in tree order, so numbers depend on the page: on
     * the forgot-password page 0 is the user, 1 and 2 are the new password, and the OTP boxes
     * start at 3.
     */
    private fun field(i: Int): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction() and isEnabled())[i]
    private fun type(vararg texts: Pair<Int, String>) = texts.forEach { (i, t) -> field(i).performTextReplacement(t) }
    private fun click(text: String) {
        compose.waitForIdle()
        // Waits for idle first so that the node is composed; onNodeWithText needs exactly one
        // match, so text shown twice fails here.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Types [otp] into the six boxes starting at field [first] and submits it. */
    private fun enterOtp(otp: String, first: Int = 0, submit: String = "SUBMIT") {
        // One digit per box: with first = 3, a six-digit OTP fills fields 3 to 8.
        otp.forEachIndexed { i, c -> field(first + i).performTextReplacement(c.toString()) }
        click(submit)
    }

    /** Lets the main thread's clock run on (the 1 s click guards, the 60 s resend counter). */
    private fun later(seconds: Long) {
        // Idles the looper for the whole span and then moves the Compose clock by the same
        // milliseconds: later(61) is 61000 ms, past the 60 s resend counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.mainClock.advanceTimeBy(seconds * 1000)
    }

    /** Where a successful sign-in ends: DataUtils.setDataPreferences ran, then HomeActivity2 was started. */
    private fun assertSignedIn(login: LoginScreen, user: String) {
        // Pops the next started activity, so this must follow any other started(login) call for
        // the same screen.
        assertEquals(HomeActivity2::class.java.name, started(login).component!!.className)
        assertEquals(user, prefs.keyUserName)
        assertTrue(prefs.keyAuthToken!!.startsWith("bearer "))
        assertTrue(login.appViewModel.userDetails!!.terms!!.startsWith("Stand-in terms"))
    }

    private fun login(user: String, password: String) {
        type(0 to user, 1 to password)
        click("LOGIN")
    }

    @Test
    fun passwordLoginForEachLoginWithKindAndRememberMe() {
        // Each round switches the server's login kind and opens a fresh splash and login; every
        // kind signs in as the user demo.
        for ((kind, user) in listOf(1 to "demo", 2 to "demo@example.com", 3 to "9999999999")) {
            server.setLoginWith(kind)
            val login = openLogin().get()
            // Remember Me is tapped only in the first round; later rounds start from the
            // preferences that earlier rounds left.
            if (kind == 1) compose.onNode(hasClickAction() and !hasContentDescription("perchuam") and hasParent(hasAnySibling(hasText("Remember Me"))))
                .performSemanticsAction(SemanticsActions.OnClick)
            login(user, "demo123")
            assertSignedIn(login, "demo")
            assertEquals("demo123", prefs.storedPassword)
        }
    }

    @Test
    fun emptyFieldsAndWrongPasswordAreRefused() {
        val login = openLogin().get()
        click("LOGIN")
        seen("Please enter valid username")
        seen("Please enter valid password")
        login("demo", "wrong")
        seen("Invalid user name or password")
        // A refused login starts no activity and stores no token.
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(prefs.keyAuthToken)
    }

    @Test
    fun forcedPasswordResetChangesThePassword() {
        val login = openLogin().get()
        login("resetme", "reset123")
        seen("Submit") // the dialog's button (ResetPasswordButtonContent); it hides while the update runs
        // The dialog's old and new password fields come after the login page's fields 0 and 1.
        type(2 to "reset123", 3 to "Changed1", 4 to "Changed1")
        click("Submit")
        assertTrue(AndroidHost.runUntil { compose.onAllNodes(hasText("Old Password")).fetchSemanticsNodes().isEmpty() })
        // Waits past the 1 s click guard before LOGIN is pressed again.
        later(2)
        login("resetme", "Changed1")
        assertSignedIn(login, "resetme")
    }

    @Test
    fun otpLoginRefusesAWrongOtpAndResendsAfterTheCounter() {
        val login = openLogin().get()
        click("BY OTP")
        type(0 to "9999999999")
        click("SEND OTP")
        seen("Enter Your OTP")
        val first = server.lastOtp("9999999999")
        // Chooses whichever of two OTPs differs from the one sent, so the code is always wrong.
        enterOtp(if (first == "000000") "111111" else "000000")
        seen("Wrong or expired OTP")
        seen("Resend 5")
        later(61)
        click("Resend Code")
        // Resend only counts once the server has issued a different OTP.
        assertTrue(AndroidHost.runUntil { server.lastOtp("9999999999") != first })
        seen("Resend 5")
        enterOtp(server.lastOtp("9999999999"))
        assertSignedIn(login, "demo")
    }

    private fun whatsapp() {
        compose.waitForIdle()
        compose.onNode(hasContentDescription("WhatsApp")).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun whatsappLoginShowsAnErrorThenSignsUp() {
        server.setSocialMediaIcon(true)
        val controller = openLogin()
        val login = controller.get()
        click("Register Here")
        seen("REGISTER")
        whatsapp() // the registration page's control: the stand-in SDK answers "not available"; the redirect brings the user
        // The redirect goes to the controller's activity: waNumber 12 gets an error, while
        // 918888888888 signs in as user 8888888888.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("otpless.standin://otpless?waNumber=12&waName=Wa")))
        seen("A valid WhatsApp number is needed")
        click("SignIn")
        seen("Don't have an account?")
        whatsapp() // the login page's control
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("otpless.standin://otpless?waNumber=918888888888&waName=Wa")))
        assertSignedIn(login, "8888888888")
    }

    @Test
    fun registrationRefusesTakenNamesThenCompletesByOtpAndLogsIn() {
        val login = openLogin("https://site.example/join?ref=REF1001").get()
        click("Register Here")
        seen("REGISTER")
        compose.onNode(hasSetTextAction() and hasText("REF1001")).assertExists() // referral code from the deep link
        type(0 to "demo", 1 to "9777777777", 2 to "Newpass@1")
        click("REGISTER")
        seen("This user name is taken")
        // Each retry waits out the click guard before REGISTER is pressed again.
        later(2)
        type(0 to "newuser", 1 to "9999999999")
        click("REGISTER")
        seen("This mobile number is already registered")
        later(2)
        type(1 to "9777777777")
        click("REGISTER")
        seen("Enter Your OTP")
        enterOtp(server.lastOtp("9777777777"))
        assertSignedIn(login, "newuser")
        // This openLogin closes the first screens; the OTP tab opens, so the test switches to
        // password before logging in.
        val again = openLogin().get() // signed in before without "remember me": the OTP tab opens
        click("BY PASSWORD")
        later(2)
        login("newuser", "Newpass@1")
        assertSignedIn(again, "newuser")
    }

    @Test
    fun registrationByMobileResendsTheOtp() {
        val login = openLogin().get()
        click("Register Here")
        seen("REGISTER")
        click("BY OTP")
        seen("Sign up with WELCOME100: 100% on the first deposit") // the first campaign's message
        type(0 to "9666666666")
        click("REGISTER")
        seen("Enter Your OTP")
        val first = server.lastOtp("9666666666")
        later(61)
        click("Resend Code")
        assertTrue(AndroidHost.runUntil { server.lastOtp("9666666666") != first })
        enterOtp(server.lastOtp("9666666666"))
        assertSignedIn(login, "9666666666")
    }

    @Test
    fun promoCodeChosenOnTheRegistrationPageIsSent() {
        openLogin()
        click("Register Here")
        seen("Welcome bonus")
        // Scrolls the promo list to index 1 so that Sports bonus is composed and can be pressed.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        click("Sports bonus")
        type(0 to "promouser", 1 to "9555555555", 2 to "Newpass@1")
        click("REGISTER")
        seen("promo code SPORTS50")
    }

    @Test
    fun forgotPasswordResetsIt() {
        val login = openLogin().get()
        click("Forgot Password?")
        seen("RESET PASSWORD")
        type(0 to "demo")
        click("RESET PASSWORD")
        seen("Enter Your OTP")
        type(1 to "Fresh@123", 2 to "Fresh@123")
        // The OTP boxes follow the user field and the two new-password fields, so they start at
        // index 3.
        enterOtp(server.lastOtp("demo"), first = 3)
        seen("LOGIN")
        later(2)
        // The old password is now refused; later(3) below clears the guard before the new one is
        // tried.
        login("demo", "demo123")
        seen("Invalid user name or password")
        later(3)
        login("demo", "Fresh@123")
        assertSignedIn(login, "demo")
    }

    @Test
    fun termsAskedForAfterSignInMustBeAgreed() {
        server.setShowTandC(true)
        val login = openLogin().get()
        login("demo", "demo123")
        // This started(login) consumes the terms intent, so assertSignedIn's own call then finds
        // HomeActivity2.
        val terms = Robolectric.buildActivity(TermsConditionActivity::class.java, started(login)).setup().get() // over the home shell
        assertSignedIn(login, "demo")
        seen("Stand-in terms and conditions")
        // Back is refused while the terms are not agreed, and a toast says why.
        terms.onBackPressed()
        assertEquals("Please click on the Agree button first", ShadowToast.getTextOfLatestToast())
        click("Agree")
        assertTrue(prefs.firstTimeLaunch)
        assertTrue(terms.isFinishing)
    }
}
