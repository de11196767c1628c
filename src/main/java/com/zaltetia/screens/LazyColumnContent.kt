/*
 * Fills a LazyListScope with one row per entry of the shared profitLossData, each drawn by
 * ItemContentLambda with the same result string.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope

internal class LazyColumnContent (
    private val result: String,
    private val radioText: List<String>,
    private val selected: String,
    private val setSelected: (String) -> Unit,
): Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = profitLossData.size,
            key = null,
            contentType = ItemContentTypeLambda({ null }, profitLossData),
            itemContent = { ItemContentLambda(profitLossData,result)(this, it) }
        )
        // A non-empty result also appends one radio group row after all entries.
        if (result.isNotEmpty() )
            scope.item{ RadioGroupItemContent(radioText, selected, setSelected) }
    }
}
