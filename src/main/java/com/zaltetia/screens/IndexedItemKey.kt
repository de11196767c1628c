/*
 * Turns an (index, item) key function into a key lookup by index alone.
 */
package com.zaltetia.screens

private class IndexedItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : kotlin.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
