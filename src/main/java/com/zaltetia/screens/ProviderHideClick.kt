/*
 * Click handler that closes the provider dropdown by setting its shared visibility flag to false.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

private class ProviderHideClick(
	private val providerVisible: MutableState<kotlin.Boolean>,
) : Function0<kotlin.Unit> {

	override fun invoke() {
		val `$providerVisible` = providerVisible
        `$providerVisible`.value = false
	}
}
