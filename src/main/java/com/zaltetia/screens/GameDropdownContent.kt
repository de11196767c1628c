/*
 * Emits one dropdown row per game in the view model's casino games list, each labelled with the
 * game name in upper case for the default locale. Choosing a row stores that name in the shared
 * selectedGame state. It then sets the gameVisible flag to false to close the menu, and finally
 * calls refreshList.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zaltetia.CasinoGame
import ir.kaaveh.sdpcompose.ssp
import java.util.Locale

private class GameDropdownContent(
	private val gameVisible: MutableState<kotlin.Boolean>,
) {

	@Composable
	operator fun invoke(
		scope: ColumnScope,
	) {
		// homeViewModel must be set before this composes, because the !! assertion throws when it
		// is null.
		val gameList: kotlin.collections.List<CasinoGame> = homeViewModel!!.casinoGamesList.value
		val `$gameVisible` = gameVisible
        for(element in gameList){
         // Every game needs a non-null appGameName, because both the label and the click handler
         // assert it with !!.
         DropdownMenuItem(
              text = {
                                      Text(
                                          text = element.appGameName!!.uppercase(Locale.getDefault()),
                                          fontSize = 13.ssp
                                      )
                                  },
              onClick = {
                               selectedGame.value = element.appGameName!!
                              `$gameVisible`.value = false
                               refreshList()
                              }
            )
        }
	}
}
