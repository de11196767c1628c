/*
 * No-argument callback that hands its stored game to activity.callAPICasinoToken; activity must be
 * non-null.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal class MostlyPlayedGameClick(private val games: ExchGames) :
    Function0<Unit> {
    override fun invoke() {
        activity!!.callAPICasinoToken(games)
    }
}
