/*
 * Maps an index to the content type of the item at that position.
 */
package com.zaltetia.screens

class MarketActivityContentSection111InvokeItems3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
