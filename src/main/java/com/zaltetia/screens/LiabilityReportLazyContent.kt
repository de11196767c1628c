/*
 * Adds one lazy list item per entry of the activity's liabilityreportData, rendering each through
 * ItemLiability.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.zaltetia.data.response.LiabilityReportModel

internal class LiabilityReportLazyContent(
	private val activity: HomeActivity2,
) {
	operator fun invoke(lazyColumn: LazyListScope) {
		lazyColumn.items(activity.liabilityreportData as List<LiabilityReportModel>) {
			activity.ItemLiability(it)
		}
	}
}
