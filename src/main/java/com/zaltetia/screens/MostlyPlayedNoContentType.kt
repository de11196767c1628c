/*
 * Content-type function that returns null for every game it receives.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal object MostlyPlayedNoContentType : Function1<ExchGames, Nothing?> {
    override fun invoke(p1: ExchGames) = null
}
