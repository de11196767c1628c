/*
 * Returns a handler that marks In-Play as the selected sport, then launches navigation to home.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.makeLandingInPlayAction()=
    {
        selectedSport.value = "In-Play"
        landingSelectedSport = "In-Play"

        launch {
            activity?.navController?.navigate("home")
        }
    }
