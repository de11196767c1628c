/*
 * Draws the bottom bar's centre control as two centred images that cross-fade on one shared
 * boolean state. While the flag is false it shows the app's centre logo, and while it is true it
 * shows a tinted close icon. The flag is reached through a reference holding a mutable state. The
 * logo and its padding depend on the activity's app id and dark-mode preference.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.zaltetia.R
import com.zaltetia.ui.theme.greyDark

import ir.kaaveh.sdpcompose.sdp

import kotlin.jvm.internal.Ref

internal class BottomCenterContainerContent(
    private val isVisible: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: HomeActivity2,
) {
    @Composable
    operator fun invoke() {
        // The two visibility blocks in this full-size box have opposite conditions, so one image
        // shows once a fade ends, and both overlap while it runs.
        Box(Modifier.fillMaxSize()) {
            AnimatedVisibility(
                visible = !isVisible.element.value,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                val boxModifier = Modifier.size(40.sdp)
                // Some apps get extra padding around the centre logo
                val innerBoxModifier =
                    if (activity.appViewModel.appId != 4 && activity.appViewModel.appId != 3 && activity.appViewModel.appId != 8 && activity.appViewModel.appId != 10 && activity.appViewModel.appId != 12 && activity.appViewModel.appId != 13 && activity.appViewModel.appId != 15 && activity.appViewModel.appId != 19 && activity.appViewModel.appId != 20 && activity.appViewModel.appId != 21 && activity.appViewModel.appId != 22) {
                        Modifier.padding(0.sdp)
                    } else {
                        Modifier.padding(4.sdp)
                    }
                // The view model picks the logo resource from the current dark-mode preference.
                Image(
                    painter = painterResource(
                        activity.appViewModel.getCenterFabLogo(
                            activity.preferenceManager.darkMode
                        )
                    ),
                    contentDescription = "",
                    modifier = boxModifier.then(innerBoxModifier).align(Alignment.Center),
                )
            }

            AnimatedVisibility(
                visible = isVisible.element.value,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.sdp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(color = greyDark)
                )
            }

        }
    }
}
