/*
 * Turns a list index into a key by applying the given function to the game there.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.GameItem

internal class GamesRowKey(val key: Function1<GameItem, Any?>, val items: List<GameItem>) :
    Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key.invoke(items.get(p1))
    }

}
