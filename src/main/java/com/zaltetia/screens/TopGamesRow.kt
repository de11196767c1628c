/*
 * Fills a lazy row with one LandingGame entry per top game, taking the list from the shared
 * reference each time the row is built.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.response.GameItem
import kotlin.jvm.internal.Ref

internal class TopGamesRow(
    private val topGamesList: Ref.ObjectRef<List<GameItem>>) : Function1<LazyListScope, Unit> {
    public override fun invoke(`$this$LazyRow`: LazyListScope) {
        val items = topGamesList.element
        // A null key makes each item keyed by its position.
        `$this$LazyRow`.items(items.size, null, { index: Int -> null }) { index: Int ->
            LandingGame(items[index])
        }
    }
}
