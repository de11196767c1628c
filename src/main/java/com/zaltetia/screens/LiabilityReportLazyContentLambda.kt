/*
 * Declares the lazy list content for the liability report. It reads the current list from the
 * shared reference once, then emits one item per entry. Each item is drawn through
 * LiabilityItemsItemLambda, and LiabilityItemsNullLambda gives every item a null content type.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zaltetia.data.response.LiabilityReportModel

import kotlin.jvm.internal.Ref

internal class LiabilityReportLazyContentLambda(
    private val liabilityreportData: Ref.ObjectRef<SnapshotStateList<LiabilityReportModel>>,
    private val activity: MarketActivity
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val users = liabilityreportData.element
        val itemLambda = LiabilityItemsItemLambda(users, activity)
        // Because key is null, Compose keys each row by its position in the list.
        lazyListScope.items(
            count = users.size,
            key = null,
            contentType = LiabilityItemsContentTypeLambda(LiabilityItemsNullLambda(), users),
            itemContent = { index -> itemLambda(this, index) }
        )
    }

}
