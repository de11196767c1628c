/*
 * Adapts a per-item content-type function into a per-index lookup over a fixed list.
 */
package com.zaltetia.screens

class SportsTabContentType<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
