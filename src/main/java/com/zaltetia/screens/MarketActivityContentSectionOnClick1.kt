/*
 * Click handler for a category tab: it stores the tab's name and id for the tab row and the market
 * filter.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import com.zaltetia.data.response.MarketCategory
import kotlin.jvm.internal.Ref

internal class MarketActivityContentSectionOnClick1(
    private val tabName: Ref.ObjectRef<MutableState<String>>,
    private val activity: MarketActivity,
) : Function1<MarketCategory, Unit> {
    public override fun invoke(it: MarketCategory) {
        // The !! throws on a null name before selectedCategoryId changes.
        tabName.element.value = it.appMarketCategoryName!!
        activity.selectedCategoryId.value = it.appMarketCategoryId
    }
}
