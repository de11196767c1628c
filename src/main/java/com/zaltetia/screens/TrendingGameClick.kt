/*
 * Click callback bound to one game, requesting a casino token through activity.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

class TrendingGameClick(private val games: ExchGames) : () -> Unit {
    override fun invoke() {
        activity!!.callAPICasinoToken(games)
    }
}
