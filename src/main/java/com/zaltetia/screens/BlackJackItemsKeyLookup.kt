/*
 * Returns key applied to the element of items at index.
 */
package com.zaltetia.screens

internal class BlackJackItemsKeyLookup(private val key: (Any?) -> Any, private val items: List<*>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
