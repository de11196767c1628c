/*
 * Turns a per-item key function into an index-based one through a list lookup.
 */
package com.zaltetia.screens

class LazyItemsKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
