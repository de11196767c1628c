/*
 * Builds the landing page's row of six shortcut tiles, each with a drawable, a label, an optional
 * tint and a click handler. The first five tiles ask the held CoroutineScope for an action and run
 * it. The sportsbook tile launches its own coroutine, which checks navigation and activity state
 * before it requests a casino token.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaltetia.R
import com.zaltetia.ui.theme.greyDark
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LandingPageCardContent(private val scope: CoroutineScope) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.sdp, horizontal = 2.sdp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Each action is built when the tile is tapped, not once per composition.
            ItemLandingTop(R.drawable.ic_inplay, "InPlay", greyDark, { scope.makeLandingInPlayAction().invoke() })
            Spacer(modifier = Modifier.size(8.sdp))
            ItemLandingTop(R.drawable.ic_aviator, "Aviator", null, { scope.makeLandingCasinoTokenAction().invoke() })
            Spacer(modifier = Modifier.size(8.sdp))
            ItemLandingTop(R.drawable.superover, "E-Cricket", null, { scope.makeLandingMarketAction().invoke() })
            Spacer(modifier = Modifier.size(8.sdp))
            ItemLandingTop(R.drawable.ic_indian_casino, "Indian Casino", greyDark, { scope.makeLandingSupernowaAction().invoke() })
            Spacer(modifier = Modifier.size(8.sdp))
            ItemLandingTop(R.drawable.ic_live_casino, "Live Casino", greyDark, { scope.makeLandingCasinoTabAction().invoke() })
            Spacer(modifier = Modifier.size(8.sdp))
            ItemLandingTop(R.drawable.ic_sportbook, "Sportbook", greyDark, {
                scope.launch {
                    val currentBackStackEntry = activity?.navController?.currentBackStackEntry
                    val route = currentBackStackEntry?.destination?.route
                    // If no sportsbook game is set, or the game has no name, the tap does nothing.
                    if (activity?.sportsBookGame?.value?.name != null) {
                        // A null route does not equal "game_webview", so with no current back
                        // stack entry the request still goes ahead.
                        if (!route.equals("game_webview")) {
                            // The bottom selection is set before the token request starts.
                            activity?.bottomSelectedName?.value = "sportbook"
                            val homeActivity = activity
                            // The local copy lets the null check smart-cast, so the call below
                            // needs no safe-call operator.
                            if (homeActivity != null) {
                                val gameItem = activity?.sportsBookGame?.value!!
                                homeActivity.callAPICasinoToken(gameItem)
                            }
                        }
                    }
                }
            })
            // The trailing gap is 4.sdp, half the 8.sdp spacing used between tiles.
            Spacer(modifier = Modifier.size(4.sdp))
        }
    }
}
