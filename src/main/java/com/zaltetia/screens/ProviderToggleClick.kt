/*
 * Click handler that inverts the provider dropdown's shared visibility flag, so repeated clicks
 * alternate between open and closed.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

private class ProviderToggleClick(
	private val providerVisible: MutableState<kotlin.Boolean>,
) : Function0<kotlin.Unit> {

	override fun invoke() {
		val `$providerVisible` = providerVisible
        `$providerVisible`.value = !`$providerVisible`.value
	}
}
