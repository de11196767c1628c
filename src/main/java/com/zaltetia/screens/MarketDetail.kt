/*
 * Holds three back and three lay levels, each a rate paired with its total amount, all as mutable
 * nullable strings that default to null.
 */
package com.zaltetia.screens

data class MarketDetail(
    var backRate1: String? = null,
    var totalBackAmount1: String? = null,
    var backRate2: String? = null,
    var totalBackAmount2: String? = null,
    var backRate3: String? = null,
    var totalBackAmount3: String? = null,
    var layRate1: String? = null,
    var totalLayAmount1: String? = null,
    var layRate2: String? = null,
    var totalLayAmount2: String? = null,
    var layRate3: String? = null,
    var totalLayAmount3: String? = null
)
