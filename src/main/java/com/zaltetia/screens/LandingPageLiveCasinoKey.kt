/*
 * Turns a key function on GameItem into one on the index by looking up the item at that position.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.GameItem

internal class LandingPageLiveCasinoKey(private val key: Function1<GameItem, Any>, private val items: List<GameItem>) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return this.key.invoke(this.items.get(i))
    }
}
