/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package com.zaltetia.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DrawerItemContentType(private val contentType: Function1<Any?, Any?>, private val items: List<*>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
