/*
 * Converts a measured IntSize to dp with the given Density and writes the result into the shared
 * sizeInDp state.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

internal class SizeInDpUpdater(
	private val density: Density,
	private val sizeInDp: MutableState<DpSize>,
) {
	// Stores the measured pixel size converted to dp.
	operator fun invoke(size: IntSize) {
		// toDp divides pixels by the density, so 300×150 px at density 2 gives 150×75 dp.
		sizeInDp.value = DpSize(
			width = density.run { size.width.toDp() },
			height = density.run { size.height.toDp() }
		)
	}
}
