/*
 * Holds one statement entry. Every property has a default, so an instance can be built with no
 * arguments, and appDR and appCR start as "-" rather than null.
 */
package com.zaltetia.data.response

data class Statement(
    var appDate: String? = null,
    var appBetName: String? = null,
    var description: String? = null,
    var appBetID: Int = 0,
    var appMatch: String? = null,
    var appParticular: String? = null,
    var appAmount: Double = 0.0,
    var appDR: String="-",
    var appCR: String="-",
    var appTransactionType: Int = 0,
    var totalBal: String? = null,
    val appMarket: String? = null,
    val result: String?= null,
)
