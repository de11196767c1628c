/*
 * Builds a key from both the index and the sport at that index, using the given two-argument
 * function.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport

internal class SportsTabsIndexedKey(val key: Function2<Int, ActiveSport, Any?>,
    val items: List<ActiveSport>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key.invoke(p1, items.get(p1))
    }

}
