/*
 * Content for a lazy row that emits one ItemCategory for each entry in the activity's
 * categoryList, marking as selected the entry whose name equals selectedTabName.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.response.MarketCategory
import kotlin.jvm.internal.Ref

class CategoryTabsContent(
    private val onClick: Ref.ObjectRef<(MarketCategory) -> Unit>,
    private val activity: MarketActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) = with(activity) {
        // The count comes from categoryList.size when this runs, and indexes run from 0 to size-1.
        lazyRow.items(count = categoryList.size) {
            val category = categoryList[it]
            ItemCategory(
                category,
                onClick.element,
                selectedTabName.value == category.appMarketCategoryName
            )
        }
    }
}
