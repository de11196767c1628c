/*
 * Returns a handler that selects the supernowa provider, marks the visit as from landing, then
 * launches casino navigation.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.makeLandingSupernowaAction()=
    {
        isFromLanding = true
        selectedProviderName = "supernowa"


        launch {
            activity?.navController?.navigate("casino")
        }
    }
