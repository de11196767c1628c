/*
 * Gives every index a null content type. Reading items[p1] first still throws for an index outside
 * the list.
 */
package com.zaltetia.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DrawerIndexedMatchContentType(private val items: List<*>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
