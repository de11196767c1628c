/*
 * Turns a per-item content type function into an index-based one by looking up the item at that
 * index in the list.
 */
package com.zaltetia.screens

class LazyItemsContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
