/*
 * Builds one dropdown entry per tournament name in tournamentList, which the sport handler refills
 * with All Tournament at index 0.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Items of the tournament dropdown menu
object ComposableSingletons_HomePageKt_6 {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        for (tournament in tournamentList.value) {
            DropdownMenuItem(
                text = { ComposableSingletons_HomePageKt_6_1_1(tournament)() },
                onClick = remember(tournament) { ComposableSingletons_HomePageKt_6_1_2_1(tournament) }
            )
        }
    }
}
