/*
 * Hands the trending games response and game list straight to handleTrendingGamesResponse.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames
import com.zaltetia.data.model.TrendingGamesResponse

suspend fun runTrendingGamesResponse(
    data: TrendingGamesResponse,
    gameList: List<ExchGames>
) {
    handleTrendingGamesResponse(data,gameList)
}
