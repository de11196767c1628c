/*
 * Click handler passing its stored game to callAPICasinoToken on activity, which must be non-null.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal class SlotGameClick(private val games: ExchGames) : Function0<Unit> {
    override fun invoke() {
        activity!!.callAPICasinoToken(games)
    }
}
