/*
 * Draws the sport at a lazy-list index as a tab, passing the click handler held in the shared
 * reference when the tab is drawn.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveSport
import kotlin.jvm.internal.Ref

internal class SportsTabsItem(val items: List<ActiveSport>,
    val tabOnClick: Ref.ObjectRef<(ActiveSport) -> Unit>) {
    @Composable
    fun invoke(p1: LazyItemScope, p2: Int) {
        p1.apply {
            var items = items.get(p2)
            // A tab is selected when selectedSport equals its appSport ignoring case, e.g.
            // "Tennis" matches "tennis".
            sportsTab(items,
                tabOnClick.element,
                selectedSport.value.equals(items.appSport, ignoreCase = true),
                p2)
        }

    }

}
