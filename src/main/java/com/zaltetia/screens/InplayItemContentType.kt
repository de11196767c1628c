/*
 * Maps a list index to the content type that the given function assigns to the item at that index.
 */
package com.zaltetia.screens

internal class InplayItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : kotlin.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index]) as Any?
    }
}
