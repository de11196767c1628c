/*
 * Maps a list index to the key lambda's result for that item.
 */
package com.zaltetia.screens

class MarketPageItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int) = key(items[index])
}
