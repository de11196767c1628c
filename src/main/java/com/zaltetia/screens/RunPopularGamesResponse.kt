/*
 * Hands the popular games response and game list straight to handlePopularGamesResponse.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames
import com.zaltetia.data.model.CasinoGameResponse

suspend fun runPopularGamesResponse(
    data: CasinoGameResponse,
    gameList: List<ExchGames>
) {
    handlePopularGamesResponse(data,gameList)
}
