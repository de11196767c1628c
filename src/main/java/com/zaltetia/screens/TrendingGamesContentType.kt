/*
 * Adapts a per-item contentType function into an index-based one by applying it to items[index].
 */
package com.zaltetia.screens

class TrendingGamesContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
