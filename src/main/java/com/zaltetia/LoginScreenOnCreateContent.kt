/*
 * Builds the sign-in UI for LoginScreen. On each composition it stores the context, remembered
 * visibility, countdown and error states, and a nav controller into the screen's fields. It then
 * shows a NavHost of sign-in routes with an animated error banner drawn over it. Those fields only
 * hold these values once this composable has run, and loginScreenContent is its entry point.
 */
package com.zaltetia

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zaltetia.screens.selectedIndex
import ir.kaaveh.sdpcompose.sdp

internal class LoginScreenOnCreateContent(
    private val screen: LoginScreen
) {
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        // Re-assigned on every recomposition, so the screen holds the context of the latest
        // composition.
        screen.currentContext = context
        // remember keeps each state across recompositions, so re-assigning a field hands back the
        // same state object and value rather than resetting it.
        screen.loginVisible =
            androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(true) }
        screen.registerVisible =
            androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
        screen.otpVisible =
            androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
        // Starts at 60 to match the sixty-second LoginScreenCounterTimer that writes to it.
        screen.counterDigit =
            androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(60) }
        screen.errorVisible =
            androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
        screen.errorText =
            androidx.compose.runtime.remember {
                androidx.compose.runtime.mutableStateOf(
                    ""
                )
            }
        // Must be set before the NavHost below, which is built with this same controller.
        screen.navController = androidx.navigation.compose.rememberNavController()
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Every route the sign-in screens navigate to; navigating to any other route name here
            // has no destination.
            NavHost(navController = screen.navController, startDestination = "login_main") {
                composable("login_main") {
                    screen.LoginMain()
                }
                // Login form opened on its "BY OTP" tab.
                composable("login_otp") {
                    screen.LoginMain()
                    // LaunchedEffect(Unit) runs once per entry into this destination, not on every
                    // recomposition, so the user can still switch tabs afterwards.
                    LaunchedEffect(Unit) { selectedIndex.value = 1 }
                }
                composable("register_page") { ComposableSingletonsLoginScreenKt.lambda_2(it) }
                composable("forgot_password_page") { ComposableSingletonsLoginScreenKt.lambda_4(it) }
                // Both segments are required; for example, otp_page/true/abc yields isLogin true
                // and token "abc".
                composable(
                    "otp_page/{isLogin}/{token}",
                    arguments = listOf(
                        navArgument("isLogin") { type = NavType.BoolType },
                        navArgument("token") { type = NavType.StringType }
                    )
                ) { ComposableSingletonsLoginScreenKt.lambda_5(it) }
            }
            val elevation = CardDefaults.cardElevation(defaultElevation = 10.sdp)
            val colors = CardDefaults.cardColors(containerColor = Color.Red)
            // Error banner at the bottom; collapses to zero height while no error is shown
            Card(
                modifier = Modifier
                    .padding(top = 14.sdp, start = 14.sdp, end = 14.sdp, bottom = 70.sdp)
                    .fillMaxWidth()
                    .height(if (screen.errorVisible.value) 54.sdp else 0.dp)
                    .align(Alignment.BottomCenter)
                    .animateContentSize(spring(dampingRatio = 0.5f, stiffness = 1500f)),
                colors = colors,
                elevation = elevation
            ) {
                // Reads errorText state, so changing it recomposes the banner text even while the
                // card is collapsed.
                Text(text = screen.errorText.value)
            }
        }
    }
}

/** Sign-in content of [LoginScreen]: its NavHost and error banner. */
@Composable
fun loginScreenContent(context: LoginScreen) {
    // Creates a fresh wrapper on each composition; the state lives in the remember calls, not in
    // the wrapper.
    LoginScreenOnCreateContent(context)()
}
