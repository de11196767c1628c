/*
 * Turns a list index into a key by applying key to that item.
 */
package com.zaltetia.screens

internal class TopProvidersKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
