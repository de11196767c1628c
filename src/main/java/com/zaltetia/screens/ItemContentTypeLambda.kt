/*
 * Maps a list index to whatever contentType returns for the item at that index.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ProfitLossDetail

internal class ItemContentTypeLambda(
    private val contentType: (item: ProfitLossDetail) -> Any?,
    private val items: List<ProfitLossDetail>,
): (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
