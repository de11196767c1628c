package com.zaltetia.screens

import com.zaltetia.ExchGames

// Requests a casino token for the clicked roulette game.
internal class RouletteGameClick(private val games: ExchGames) : Function0<Unit> {
    /**
     * activity must be set before the first click; a null one throws.
     */
    override fun invoke() {
      activity!!.callAPICasinoToken(games = games)
    }
  }
