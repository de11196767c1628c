/*
 * Fills the navigation drawer's lazy column in three parts: one item built from three fixed
 * DrawerItem entries, one item holding the sports card, and one row per utility entry. The same
 * scope Ref and activity are passed to every part, so clicks in any part launch work and change
 * state through the same objects.
 */
package com.zaltetia.screens

import com.zaltetia.data.BottomMenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import com.zaltetia.R
import com.zaltetia.data.DrawerItem
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class DrawerListContent(
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val activity: HomeActivity2
) {
    operator fun invoke(lazyColumn: LazyListScope) {
        // Rebuilt on every call, and the order of the add calls below is the order handed to the
        // first drawer item.
        val iconsMutableList: MutableList<DrawerItem> = mutableListOf()

        iconsMutableList.add(
            DrawerItem(
                100,
                "Live Events",
                R.drawable.ic_live,
                false,
                Color(0xFFED83F1),
                false
            )
        )

        iconsMutableList.add(
            DrawerItem(
                101,
                "Upcoming",
                R.drawable.ic_upcoming_timer,
                true,
                Color(0xFFED83F1),
                false
            )
        )

        iconsMutableList.add(
            DrawerItem(
                102,
                "Favourite",
                R.drawable.ic_favourite,
                false,
                Color(0xFF8365FF),
                false
            )
        )

        // One lazy item holds the whole fixed list, which is passed wrapped in a Ref as that
        // composable's constructor takes it.
        lazyColumn.item {
            HomeActivity2_NavigationDrawer_1_1_1_1_1(scope, activity, Ref.ObjectRef<List<DrawerItem>>().apply { element = iconsMutableList }).run { invoke() }
        }

        lazyColumn.item {
            DrawerSportsSection(activity).invoke(this)
        }

        // The utility rows (ids as DrawerUtilityClick reads them: 0 dark mode, 1 quick bet, 2 promotions).
        val utilities = listOf(
            BottomMenu(0, "Dark Theme", R.drawable.ic_darktheme),
            BottomMenu(1, "Quick Bet Settings", R.drawable.ic_bolt),
            BottomMenu(2, "Promotions", R.drawable.ic_promotion)
        )
        // One handler is shared by all utility rows; each click creates a new DrawerUtilityClick
        // and passes it the row's id, for example 1 for Quick Bet Settings.
        val utilityClick = Ref.ObjectRef<(Int) -> Unit>().apply { element = { type: Int -> DrawerUtilityClick(activity, scope).invoke(type) } }
        // Emits three rows, one per utility, and each row gets its index from 0 to 2 together with
        // the whole list and the shared handler.
        lazyColumn.items(utilities.size) { DrawerUtilityItemContent(utilities, activity, utilityClick).run { invoke(it) } }
    }
}
