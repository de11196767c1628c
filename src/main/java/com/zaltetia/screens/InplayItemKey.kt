/*
 * Maps a list index to the key that the given function derives from the item at that index.
 */
package com.zaltetia.screens

private class InplayItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : kotlin.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
