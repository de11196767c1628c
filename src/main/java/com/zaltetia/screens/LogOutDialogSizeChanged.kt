/*
 * Converts a measured pixel size to dp with the given density and stores it in sizeInDp; for
 * example, 300×150 px at density 2 gives 150×75 dp.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

internal class LogOutDialogSizeChanged(
    private val density: Density,
    private val sizeInDp: MutableState<DpSize>
) : Function1<IntSize, Unit> {
    override fun invoke(intSize: IntSize) {
        sizeInDp.value = with(density) {
            DpSize(intSize.width.toDp(), intSize.height.toDp())
        }
    }

}
