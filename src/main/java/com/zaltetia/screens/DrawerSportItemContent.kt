/*
 * Draws one sport row for a lazy list by passing the sport at index i to the activity's
 * ItemDrawerSports.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveSport

internal class DrawerSportItemContent(
    private val items: List<ActiveSport>,
    private val activity: HomeActivity2
) {
    @Composable
    fun LazyItemScope.invoke(i: Int) {
        with(activity) { ItemDrawerSports(items[i]) }
    }
}
