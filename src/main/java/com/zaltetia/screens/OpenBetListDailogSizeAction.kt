/*
 * Size callback that turns a measured pixel size into dp and stores it in sizeInDp; for example,
 * 450×300 px at density 3 becomes 150×100 dp.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

class OpenBetListDailogSizeAction(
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
