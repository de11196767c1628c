/*
 * Draws one sports tab by index, passing along its sport, its click handler, its position and
 * whether it is the selected sport.
 */
package com.zaltetia.screens

import kotlinx.coroutines.Job

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveSport

internal class LandingPageSportsTabItem(private val items: List<ActiveSport>, private val tabTopClick: (ActiveSport) -> Job) {
    @Composable
    operator fun invoke(LazyRow: LazyItemScope, i: Int) {
        val activeSport = this.items[i]
        val tabTopClick = this.tabTopClick
        // The match ignores case, so a selected value of "cricket" matches an appSport of
        // "Cricket".
        val equals = selectedSport.value.equals(activeSport.appSport, ignoreCase = true)
        sportsTabTob(activeSport, tabTopClick, equals, i)
    }
}
