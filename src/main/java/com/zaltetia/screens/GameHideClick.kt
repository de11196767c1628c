/*
 * Click handler that closes the game dropdown by clearing its shared visibility flag.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

private class GameHideClick(
	private val gameVisible: MutableState<kotlin.Boolean>,
) : Function0<kotlin.Unit> {

	override fun invoke() {
		val `$gameVisible` = gameVisible
        `$gameVisible`.value = false
	}
}
