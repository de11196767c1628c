/*
 * Builds the splash screen's Compose content and the helpers its dialog and requests use.
 * SplashScreenContent creates the screen's states with remember and stores them on the
 * SplashScreen activity, so the activity's other composables and callbacks read and write the same
 * objects. It must compose before any of them touch those fields. ForceDialogContent sends the
 * user to the system settings page through the activity's resultLauncher. The two
 * exception-handler factories build the same handler: it prints the failure and shows the error
 * toast.
 */
package com.zaltetia

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The splash screen's content: holds its states, asks for the permissions once (the version check
 * starts from onRequestPermissionsResult), then shows the logo or, when an update is due, the
 * download page; the permission dialog stays over either.
 */
@Composable
fun SplashScreenContent(activity: SplashScreen) {
    // remember returns the same object on every recomposition, so each reassignment here leaves
    // the activity field pointing at the state this composition observes.
    activity.forceDialogShow = remember { mutableStateOf(false) }
    // A float state, starting at 0, that holds a primitive float without boxing.
    activity.progressStatus = remember { mutableFloatStateOf(0f) }
    activity.isClick = remember { mutableStateOf(false) }
    activity.downloadSize = remember { mutableStateOf("") }
    activity.downloadPercentage = remember { mutableStateOf("") }
    // Starts false, so the first frame shows InitPage; setting it true elsewhere swaps in UpdateUi
    // at the branch below.
    activity.showUpdate = remember { mutableStateOf(false) }
    activity.isNoNetworkPageSHow = remember { mutableStateOf(false) }
    // The Unit key makes this run once while the content stays composed; recompositions do not ask
    // again.
    LaunchedEffect(Unit) {
        activity.requestPermision()
    }
    // Reading showUpdate.value here subscribes this composable, so any change to it recomposes and
    // switches the page.
    if (activity.showUpdate.value) activity.UpdateUi() else activity.InitPage()
    activity.ShowForceDailog()
}

/**
 * Tells why the app can't go on without the permissions and opens the app's settings page; back
 * from there, SplashScreen.performInitialTask checks them again.
 */
@Composable
fun ForceDialogContent(activity: SplashScreen) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(20.sdp),
        shape = RoundedCornerShape(10.sdp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.sdp),
            verticalArrangement = Arrangement.spacedBy(12.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Permissions required",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Allow location and storage access in the app settings to continue.",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.ssp,
                textAlign = TextAlign.Center
            )
            // isSettingOpen is set before the launch so it is already true when the result comes
            // back from the settings page.
            Button(
                onClick = {
                    activity.isSettingOpen = true
                    activity.resultLauncher.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                },
                colors = ButtonDefaults.buttonColors(containerColor = colorPrimary)
            ) {
                Text(text = "Open settings", color = Color.White, fontSize = 12.ssp)
            }
        }
    }
}

/**
 * Only clears the state the dialog reads; the permissions themselves are not touched.
 */
fun forceDialogDismiss(activity: SplashScreen) {
    activity.forceDialogShow.value = false
}

/**
 * Both factories return an identical handler; callers pass CoroutineExceptionHandler.Key so the
 * element is found as the context's exception handler.
 */
fun callAPIUpdateExceptionHandler(key: CoroutineExceptionHandler.Key, screen: SplashScreen) =
    splashExceptionHandler(key, screen)

fun callAPIGuestInitExceptionHandler(key: CoroutineExceptionHandler.Key, screen: SplashScreen) =
    splashExceptionHandler(key, screen)

/**
 * A failed splash request (no server, bad reply) shows the generic error toast on the UI thread.
 */
private fun splashExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    screen: SplashScreen
): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        // This may run on the thread where the coroutine failed, so the toast is posted with
        // runOnUiThread; the exception is not rethrown.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            screen.runOnUiThread { Utility.showToastError(screen, 1) }
        }
    }
