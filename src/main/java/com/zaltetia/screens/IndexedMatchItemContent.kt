/*
 * Draws the row at an index as an in-play match, casting that item to ActiveMatch and passing it
 * with its index to InplayMatchItem2.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.ActiveMatch

internal class IndexedMatchItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val match = items[index] as ActiveMatch
        InplayMatchItem2(match = match, index = index)
    }
}
