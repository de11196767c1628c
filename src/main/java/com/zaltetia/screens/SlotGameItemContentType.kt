/*
 * Maps a list index to the content type the given function assigns that element.
 */
package com.zaltetia.screens

internal class SlotGameItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
