package com.zaltetia.screens

class ItemKeyLookup(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Index must lie in 0 until items.size. The key is recomputed on every call.
     */
    override fun invoke(index: Int): Any =
        key(items[index])
}
