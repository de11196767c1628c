/*
 * Emits a LazyColumn from the view model's bet list, declaring one items block per bet whose rows
 * each hand a single market to the activity's BetItems.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

/** Lazy list with one row per market of every matched bet. */
private class BetListContent(
    private val activity: MarketActivity
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        LazyColumn {
            // Each bet's marketList must be non-null, since the force unwrap throws during
            // composition otherwise.
            activity.marketViewModel.betList.forEach { model ->
                val marketList = model.marketList!!
                // No keys are given, so rows are tracked only by position.
                items(
                    marketList.size,
                    key = null,
                    contentType = { null },
                    itemContent = { index: Int ->
                        activity.BetItems(marketList[index])
                    }
                )
            }
        }
    }
}
