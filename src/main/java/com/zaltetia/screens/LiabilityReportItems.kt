/*
 * Adds liability report rows to a lazy list, and marketPage renders each one.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.data.response.LiabilityReportModel

// One ItemLiability row per liability report entry.
internal fun LazyListScope.liabilityReportItems(liabilityReportData: SnapshotStateList<LiabilityReportModel>) {
    // Rows are composed lazily, so marketPage!! is checked per visible row and throws if it is
    // null.
    items(liabilityReportData) { item: LiabilityReportModel ->
        marketPage!!.ItemLiability(item)
    }
}
