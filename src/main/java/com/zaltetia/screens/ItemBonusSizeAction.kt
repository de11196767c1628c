/*
 * Size callback that stores a measured pixel size in sizeInDp as dp by dividing each side by the
 * density; for example, 300×150 px at density 1.5 becomes 200×100 dp.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

class ItemBonusSizeAction(
    private val density: Density,
    private val sizeInDp: MutableState<DpSize>,
) : (IntSize) -> Unit {
    override fun invoke(data: IntSize) {
        setSize(data)
    }

    private fun setSize(size: IntSize) {
        // Writing a new value to this MutableState lets Compose recompose anything that reads
        // sizeInDp.
        sizeInDp.value = DpSize(
            width = with(density) { size.width.toDp() },
            height = with(density) { size.height.toDp() }
        )
    }
}
