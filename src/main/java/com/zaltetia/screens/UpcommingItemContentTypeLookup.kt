package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket

// Resolves the content type of the market at the given list index.
class UpcommingItemContentTypeLookup(
    private val contentType: Function1<ActiveMarket, Any?>,
    private val items: List<ActiveMarket>) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
