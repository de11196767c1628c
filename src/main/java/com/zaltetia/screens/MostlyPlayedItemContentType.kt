/*
 * Turns a per-game content-type function into an index lookup: invoke(i) returns
 * contentType(items[i]), so i must be in range.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal class MostlyPlayedItemContentType(
    private val contentType: Function1<ExchGames, Any?>,
    private val items: List<ExchGames>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
