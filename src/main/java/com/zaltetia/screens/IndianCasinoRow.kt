/*
 * Fills a lazy row with one LandingGame entry per game, reading the shared list reference whenever
 * the row content is built.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.response.GameItem
import kotlin.jvm.internal.Ref

internal class IndianCasinoRow(
    private val indianCasinoList: Ref.ObjectRef<List<GameItem>>) : Function1<LazyListScope, Unit> {
    public override fun invoke(`$this$LazyRow`: LazyListScope) {
        val items = indianCasinoList.element
        // A null key makes each item keyed by its position in the list.
        `$this$LazyRow`.items(items.size, null, { index: Int -> null }) { index: Int ->
            LandingGame(items[index])
        }
    }
}
