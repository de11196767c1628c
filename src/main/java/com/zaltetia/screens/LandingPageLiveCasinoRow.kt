/*
 * Fills a LazyRow with one LandingGame per GameItem in the held list. It passes no item key, and
 * its content-type lookup is given a type function that always returns null.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.zaltetia.data.response.GameItem

internal class LandingPageLiveCasinoRow(private val liveCasinoList: List<GameItem>) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyRow: LazyListScope) {
        val liveCasinoList = liveCasinoList
        LazyRow.items(liveCasinoList.size, null, Row8ContentType({ null }, liveCasinoList)) {
            LandingGame(liveCasinoList[it])
        }
    }
}
