package com.zaltetia.screens

import com.zaltetia.ExchGames

// Default per-item function that yields no value.
internal object RouletteGameNoKey : Function1<ExchGames, Nothing?> {
    /**
     * Always null, whatever game is passed in.
     */
    override fun invoke(game: ExchGames): Nothing? = null
  }
