/*
 * Draws one category tab: it looks up the category at the given index and calls the activity's
 * ItemCategory with the click handler and a selected flag.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zaltetia.data.response.MarketCategory
import kotlin.jvm.internal.Ref

class MarketActivityContentSection111InvokeItems4(
    private val categories: List<MarketCategory>,
    private val activity: MarketActivity,
    private val onClick: Ref.ObjectRef<(MarketCategory) -> Unit>,
    private val tabName: Ref.ObjectRef<MutableState<String>>,
) {
    /**
     * The scope parameter is not used here, and the tab is drawn straight from the activity.
     */
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the row's item count, which is taken from the same category list.
        val category = categories[index]
        // The tab whose name matches the current tab name is shown as selected.
        activity.ItemCategory(category, onClick.element, tabName.element.value == category.appMarketCategoryName)
    }
}
