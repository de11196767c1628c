/*
 * Holds preference flags, all false by default, plus a chips string and three more flags declared
 * in the class body.
 */
package com.zaltetia.data.response

data class SettingsModel(var new_market_ring: Boolean = false,
                         var new_market_vibration: Boolean = false,
                         var odds_high_light: Boolean = false,
                         var place_bet_ring: Boolean = false,
                         var place_bet_vibration: Boolean = false,
                         var isMarketStackShow: Boolean = false,
                         var isPlaceBetStackShow: Boolean = false,
                         var isOnClickBet: Boolean = false,
                         var isTapSound: Boolean = false) {
    /**
     * Body properties are outside the data class equals, hashCode, toString and copy, which use
     * only the nine constructor flags.
     */
    var chips: String? = null

    // Falls back to "50" and stores it when no chips value has been set
    val chips1: String?
        get() {
            if (chips == null) {
                chips = "50"
            }
            return chips
        }
    /**
     * Because copy() builds a new instance, these three flags and chips start at their initial
     * values in any copy.
     */
    var isLimitFlagsSet = false
    var isExchGameInsideApp = false
    var isExchGameInsideFlagSet = false
}
