/*
 * Maps a list index to the key the given function computes for that element.
 */
package com.zaltetia.screens

private class SlotGameKey(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key(items[i])
}
