package com.zaltetia.screens

/**
 * Gives every item a null content type, while still checking the index.
 */
internal class IndexedNoContentType(
    private val items: List<Any?>,
) : kotlin.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is read only so an invalid index still fails here.
        items[index]
        return null
    }
}
