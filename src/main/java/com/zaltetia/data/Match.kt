/*
 * Holds match names, rates and volumes, and only the two rates are observable Compose state.
 */
package com.zaltetia.data

import androidx.compose.runtime.mutableStateOf

class Match {
    var matchName: String = ""
    var tournamentName: String = ""

    var team1Name: String = ""
    var team2Name: String = ""

    /**
     * Composables that read .value here recompose when it changes, while edits to the plain fields
     * trigger no recomposition.
     */
    var backRate = mutableStateOf<Int>(0)
    var layRate = mutableStateOf<Int>(0)

    var backVolume: Double = 0.0
    var layVolume: Double = 0.0

}
