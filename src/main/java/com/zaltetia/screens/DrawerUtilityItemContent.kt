/*
 * Draws one utility row in the drawer by building a DrawerItem with a transparent background from
 * the BottomMenu at index i and handing it the current click handler.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zaltetia.data.BottomMenu
import kotlin.jvm.internal.Ref

// Wrapper to capture outer scope for LazyListScope.items
internal class DrawerUtilityItemContent(
    private val items: List<BottomMenu>,
    private val activity: HomeActivity2,
    private val utilityClick: Ref.ObjectRef<(Int) -> Unit>
) {
    @Composable
    fun LazyItemScope.invoke(i: Int) {
        val item = items[i]
        with(activity) {
            // The handler is read from the Ref each time the row composes, so it must be assigned
            // before the list is first drawn.
            DrawerItem(com.zaltetia.data.DrawerItem(item.id, item.name, item.icon, backgroundColor = Color.Transparent), utilityClick.element, false)
        }
    }
}
