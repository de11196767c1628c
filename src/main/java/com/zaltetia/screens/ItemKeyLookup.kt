/*
 * Maps an index to key applied to items[index]; an out-of-range index throws.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Lambda

class ItemKeyLookup(
    private val key: Function1<Any?, Any?>, private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
