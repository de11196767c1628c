package com.zaltetia.screens

import com.zaltetia.ExchGames

/**
 * Tapping the tile crashes with a NullPointerException if activity returns null.
 */
internal class BaccaratGameClick(private val games: ExchGames) : () -> Unit {
    override fun invoke() {
        activity!!.callAPICasinoToken(games)
    }
}
