/*
 * Stores the given index as the selected main tab, then calls refreshList.
 */
package com.zaltetia.screens

internal object MainTabClick : Function1<Int, kotlin.Unit> {

	override fun invoke(index: Int) {
		selectedMainTabIndex.value = index
        refreshList()
	}
}
