/*
 * Size callback that converts a measured pixel size to dp with the given density and stores it in
 * sizeInDp; for example, 200×100 px at density 2 becomes 100×50 dp.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

class ItemInActiveWagerSizeAction(
    private val density: Density,
    private val sizeInDp: MutableState<DpSize>,
) : (IntSize) -> Unit {
    override fun invoke(data: IntSize) {
        setSize(data)
    }

    private fun setSize(size: IntSize) {
        sizeInDp.value = DpSize(
            width = with(density) { size.width.toDp() },
            height = with(density) { size.height.toDp() }
        )
    }
}
