/*
 * Turns a list index into a lazy-list item key by passing both the index and the item at that
 * index to key.
 */
package com.zaltetia.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class DrawerIndexedMatchKey(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = key.invoke(p1, items[p1])
}
