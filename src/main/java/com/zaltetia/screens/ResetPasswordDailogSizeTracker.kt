/*
 * Size callback that converts a measured pixel size to dp with the given density and publishes the
 * result in sizeInDp.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

internal class ResetPasswordDailogSizeTracker(
    private val density: Density,
    private val sizeInDp: MutableState<DpSize>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        sizeInDp.value =
            with(density) {
                // For example, at density 2.0 a size of 400×300 px becomes 200×150 dp.
                DpSize(size.width.toDp(), size.height.toDp())
            }
    }
}
