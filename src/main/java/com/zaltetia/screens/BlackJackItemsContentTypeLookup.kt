/*
 * Turns an index into contentType applied to that element of items.
 */
package com.zaltetia.screens

internal class BlackJackItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
