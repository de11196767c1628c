package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket

// Resolves the key of the market at the given list index.
class UpcommingItemKeyLookup(private val key: Function1<ActiveMarket, Nothing?>, private val items: List<ActiveMarket>) : Function1<Int, Any?> {
    /**
     * Index must lie within items; the key type allows only null.
     */
    override fun invoke(index: Int) = key(items[index])
}
