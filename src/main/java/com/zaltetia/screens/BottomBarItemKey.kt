/*
 * Adapts a two-argument key function into an index-only key lookup over a fixed list.
 */
package com.zaltetia.screens

internal class BottomBarItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
