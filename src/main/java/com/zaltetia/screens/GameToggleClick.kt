/*
 * Click handler that flips the shared game dropdown visibility flag between open and closed.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

private class GameToggleClick(
	private val gameVisible: MutableState<kotlin.Boolean>,
) : Function0<kotlin.Unit> {

	override fun invoke() {
		val `$gameVisible` = gameVisible
        `$gameVisible`.value = !`$gameVisible`.value
	}
}
