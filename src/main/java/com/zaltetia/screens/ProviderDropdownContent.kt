/*
 * Emits one dropdown row per provider in the view model's provider list, each labelled with the
 * provider name in upper case for the default locale. The click handler is an explicit Function0
 * object but behaves like the lambda used for the game dropdown.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zaltetia.Provider
import ir.kaaveh.sdpcompose.ssp
import java.util.Locale

private class ProviderDropdownContent(
	private val providerVisible: MutableState<kotlin.Boolean>,
) {

	@Composable
	operator fun invoke(
		scope: ColumnScope,
	) {
		// homeViewModel must be set before this composes, because the !! assertion throws when it
		// is null.
		val providerList: kotlin.collections.List<Provider> =
        homeViewModel!!.providerList.value
		val `$providerVisible` = providerVisible
        for(element in providerList){
          // Every provider needs a non-null appProviderName, because the label and the click
          // handler both assert it.
          DropdownMenuItem(
                text = {
                  Text(
                    text = element.appProviderName!!.uppercase(Locale.getDefault()),
                    fontSize = 13.ssp
                  )
                },
                onClick = object : Function0<kotlin.Unit> {
                  // Selecting a provider saves its name to selectedProvider, then closes the menu
                  // via providerVisible, then calls refreshList.
                  override fun invoke() {
                    selectedProvider.value = element.appProviderName!!
                    `$providerVisible`.value = false
                    refreshList()
                  }
                }
               )
              }
	}
}
