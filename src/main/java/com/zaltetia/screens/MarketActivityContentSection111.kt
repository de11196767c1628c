/*
 * Fills a lazy row with one entry per category in the activity's categoryList. Each entry is drawn
 * by MarketActivityContentSection111InvokeItems4 with the shared onClick and tabName references.
 * Each content type comes from an always-null type function.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.zaltetia.data.response.MarketCategory
import kotlin.jvm.internal.Ref

internal class MarketActivityContentSection111(
    private val activity: MarketActivity,
    private val onClick: Ref.ObjectRef<(MarketCategory) -> Unit>,
    private val tabName: Ref.ObjectRef<MutableState<String>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRowScope: LazyListScope) {
        // The list is read once, so the count and both per-index lookups use the same list.
        val categoryList = activity.categoryList
        val itemContent = MarketActivityContentSection111InvokeItems4(categoryList, activity, onClick, tabName)
        // A null key leaves the items keyed by their position.
        lazyRowScope.items(
            count = categoryList.size,
            key = null,
            contentType = MarketActivityContentSection111InvokeItems3(MarketActivityContentSection111InvokeItems1, categoryList),
            itemContent = { index -> itemContent.invoke(this, index) },
        )
    }
}
