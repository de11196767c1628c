/*
 * Measured-size callback that converts a pixel size to dp with the given density and writes it
 * into shared state.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

internal class BetListDailogSizeListener(
    private val density: Density,
    private val sizeInDp: MutableState<DpSize>,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // Converts the measured pixel size into dp and stores it
        sizeInDp.value = with(density) {
            // For example, 300x150 px at density 2.0 becomes 150x75 dp.
            DpSize(
                size.width.toDp(),
                size.height.toDp()
            )
        }
    }
}
