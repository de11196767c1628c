/*
 * Maps a list index to a key by applying key to the item at that index.
 */
package com.zaltetia.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DrawerItemKey(private val key: Function1<Any?, Any?>, private val items: List<*>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
