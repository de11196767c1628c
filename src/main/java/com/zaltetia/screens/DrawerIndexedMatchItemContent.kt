/*
 * Draws one match row for a lazy list by passing the match at index j, and j itself, to the
 * activity's ItemDrawerSportsMatch.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveMatch

internal class DrawerIndexedMatchItemContent(
    private val items: List<ActiveMatch>,
    private val activity: HomeActivity2
) {
    @Composable
    fun LazyItemScope.invoke(j: Int) {
        with(activity) { ItemDrawerSportsMatch(items[j], j) }
    }
}
