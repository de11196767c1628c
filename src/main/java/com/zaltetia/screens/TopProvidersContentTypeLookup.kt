/*
 * Turns a list index into a content type by applying contentType to that item.
 */
package com.zaltetia.screens

internal class TopProvidersContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
