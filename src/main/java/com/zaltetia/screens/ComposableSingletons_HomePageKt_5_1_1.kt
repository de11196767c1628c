/*
 * Shows a sport's appSport name as menu text; a null appSport throws through the non-null
 * assertion.
 */
package com.zaltetia.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveSport
import ir.kaaveh.sdpcompose.ssp

class ComposableSingletons_HomePageKt_5_1_1(private val sport: ActiveSport) {

    @Composable
    operator fun invoke() {
        Text(
            sport.appSport!!, lineHeight = 13.ssp
        )
    }
}
