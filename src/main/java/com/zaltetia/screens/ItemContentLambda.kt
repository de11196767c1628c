package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zaltetia.data.response.ProfitLossDetail

internal class ItemContentLambda(
    private val items: List<ProfitLossDetail>,
    private val result: String,

) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must stay below items.size, or the lookup throws.
        val item = items[index]
        // Without a result the game rows are shown, otherwise the profit/loss rows
        if (result.isEmpty()) ItemProfitLossGame(item) else ItemProfitLoss(item)

    }
}
