/*
 * Turns a per-item content-type function into an index-based lookup over items.
 */
package com.zaltetia.screens

class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
