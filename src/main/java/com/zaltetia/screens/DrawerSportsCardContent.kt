/*
 * Lists every sport in the activity's sportList inside the drawer's sports card. Only the sport
 * whose appSportID equals sideSelectedIndex is marked as selected, and an empty list leaves the
 * card empty.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveSport

class DrawerSportsCardContent(
    private val activity: HomeActivity2
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val onSportClick = HomeActivity2_NavigationDrawer_1_1_1_1_2_1_onclick_1(activity)

        activity.sportList.value.forEach { sport: ActiveSport ->
            activity.DrawerSportsItem(sport = sport, onSportClick = onSportClick, isSelected = activity.sideSelectedIndex.value == sport.appSportID)
        }
    }
}
