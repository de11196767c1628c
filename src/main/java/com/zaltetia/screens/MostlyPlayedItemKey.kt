/*
 * Turns a per-game key function into an index lookup by applying key to items[p1]; an index
 * outside the list throws.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal class MostlyPlayedItemKey(
    private val key: Function1<ExchGames, Any>,
    private val items: List<ExchGames>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
