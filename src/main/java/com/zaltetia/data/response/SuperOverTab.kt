/*
 * Pairs two required, mutable ids: tournamentId and matchId.
 */
package com.zaltetia.data.response

data class SuperOverTab(
    var tournamentId: Int,
    var matchId: Int
)
