/*
 * Click handler bound to one game: invoking it calls callAPICasinoToken on activity with that
 * game.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

import kotlin.jvm.internal.Lambda

internal class GameClickAction(
    private val game: ExchGames
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Throws if activity returns null.
        activity!!.callAPICasinoToken(game)
    }

}
