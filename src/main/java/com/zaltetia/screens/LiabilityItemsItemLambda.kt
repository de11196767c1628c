/*
 * Renders the row at a given index by passing the report model stored there in users to the
 * activity's ItemLiability composable.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zaltetia.data.response.LiabilityReportModel

internal class LiabilityItemsItemLambda(
    private val users: MutableList<LiabilityReportModel>,
    private val activity: MarketActivity
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        integer: Int
    ) {
        activity.ItemLiability(users[integer])
    }
}
