/*
 * Fills a lazy list with one category tab per BottomMenu entry and marks the tab whose id equals
 * the shared selectedMainTabIndex as selected.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.BottomMenu

internal class CasinoPageTabsRowContent(
	private val bottomList: List<BottomMenu>,
	private val onClick: (Int) -> Unit,
) : Function1<LazyListScope, kotlin.Unit> {

	override fun invoke(scope: LazyListScope) {
		val `$bottomList` = bottomList
		val `$onClick` = onClick
		// With a null key, Compose keys each tab by its position, so reordering bottomList changes
		// item identity.
		scope.items(
          count = `$bottomList`.size,
	      key = null,
	      // Tabs share no content type.
	      contentType = { _ -> null }
	    ) { index: Int ->
	      val item = `$bottomList`[index]
              CategoryTabItem(item, `$onClick`, item.id == selectedMainTabIndex.value)
	    }
	}
}
