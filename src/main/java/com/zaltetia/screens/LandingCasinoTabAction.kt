/*
 * Returns a click handler that launches navigation to the casino screen, flagged as coming from
 * landing, with tab index 4.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.makeLandingCasinoTabAction()=
    {
        launch {
            isFromLanding = true
            casinoPageTabIndex = 4
            activity?.navController?.navigate("casino")
        }

    }
