package com.zaltetia.screens

class ItemContentTypeLookup(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup. The content type may be null.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
