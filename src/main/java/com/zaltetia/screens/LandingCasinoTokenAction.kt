package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.makeLandingCasinoTokenAction()=
    {
        launch {
            // The route is read when the coroutine runs, not when the handler is created.
            val currentRoute = activity?.navController?.currentBackStackEntry?.destination?.route
            // Skip the token request while the game web view is already shown
            if (activity?.aviatorGame != null && currentRoute != "game_webview") {
                // The !! throws if aviatorGame is null at this second read.
                activity?.callAPICasinoToken(activity?.aviatorGame!!)
            }
        }

    }
