/*
 * Builds one dropdown entry per sport in the activity's sport list; each entry shows the sport
 * name and applies that sport when clicked.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable

// Items of the sport dropdown menu
object ComposableSingletons_HomePageKt_5 {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Throws if activity is null when this runs.
        for (sport in activity!!.sportList.value) {
            DropdownMenuItem(
                text = { ComposableSingletons_HomePageKt_5_1_1(sport)() },
                onClick = ComposableSingletons_HomePageKt_5_1_2(sport)
            )
        }
    }
}
