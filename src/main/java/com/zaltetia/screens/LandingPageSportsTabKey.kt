/*
 * Turns an index-and-item key function into an index-only one by reading the ActiveSport at that
 * position.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport

internal class LandingPageSportsTabKey(private val key: Function2<Int, ActiveSport, Any>, private val items: List<ActiveSport>) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return this.key.invoke(i, this.items.get(i))
    }
}
