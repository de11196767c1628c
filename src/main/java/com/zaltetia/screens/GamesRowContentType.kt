/*
 * Turns a list index into a content type by applying the given function to the game there.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.GameItem

internal class GamesRowContentType(
    val contentType: Function1<GameItem, Any?>, val items: List<GameItem>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items.get(p1))
    }

}
