/*
 * Converts a measured pixel size to dp with the given density and stores it in shared state, for
 * use as an (IntSize) -> Unit size callback.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

class MatchHeaderSizeListener(
    private val density: Density,
    private val sizeInDp: MutableState<DpSize>
) : (IntSize) -> Unit {

    override fun invoke(intSize: IntSize) {
        // For example, 300 by 150 px at density 2.0 is stored as 150 by 75 dp.
        sizeInDp.value = DpSize(
            width = with(density) { intSize.width.toDp() },
            height = with(density) { intSize.height.toDp() }
        )

    }
}
