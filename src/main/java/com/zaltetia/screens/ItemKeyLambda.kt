/*
 * Maps a list index to whatever key returns for the item at that index.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ProfitLossDetail

private class ItemKeyLambda(
    private val key: (item: ProfitLossDetail) -> Any,
    private val items: List<ProfitLossDetail>,
): (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
