/*
 * Holds one liability row per bet and builds a readable path title from its naming fields.
 */
package com.zaltetia.data.response

data class LiabilityReportModel(
    var appBetID: Int = 0,
    var appLiability: Double = 0.0,
    var appSport: String? = null,
    var appTournament: String? = null,
    var appMatch: String? = null,
    var appbetname: String? = null,
    var appsportid: Int = 0,
    var appMatchID: Int = 0,
    var appDate: String? = null,
    var appFancyType: Int = 0
) {

    /**
     * Joins sport, tournament, match and bet name with "->", skipping null parts; e.g. sport
     * Cricket, match A v B, others null gives Cricket->A v B, and all null gives null.
     */
    val title: String?
        get() {
            var title = appSport
            if (appTournament != null) {
                title = if (title == null) appTournament else "$title->$appTournament"
            }
            if (appMatch != null) {
                title = if (title == null) appMatch else "$title->$appMatch"
            }
            if (appbetname != null) {
                title = if (title == null) appbetname else "$title->$appbetname"
            }
            return title
        }
}
