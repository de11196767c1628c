/*
 * Holds one bet record; tag is its only constructor value, and all bet fields are nullable vars
 * set after construction.
 */
package com.zaltetia.data.response

/**
 * Equality, hashCode and toString use only tag, so records sharing a tag compare equal whatever
 * their bet fields hold.
 */
data class BetListData(val tag: String) {
    var appBetDetailID: Int? = null
    var appClientID: Int? = null
    var appSportID: Int? = null
    var appTournamentID: Int? = null
    var appMatchID: Int? = null
    var appMarketIDBF: String? = null
    var appBetID: Int? = null
    var appIsBack: Boolean? = null
    var appRate: Double? = null
    var appStake: Double? = null
    var appBetName: String? = null
    var appRunner: String? = null
    var appMarketDate: String? = null
    var appMatchDate: String? = null
    var appSport: String? = null
    var appTournament: String? = null
    var appMatch: String? = null
    var appIsMatched: Boolean? = null
    var appProfit: Double? = null
    var appStatus: Double? = null
    var appClientBetID: Int? = null

}
