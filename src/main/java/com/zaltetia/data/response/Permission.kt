/*
 * Holds a group of on/off switches plus two category settings, each with a default, so calling
 * Permission() with no arguments yields every Boolean flag false.
 */
package com.zaltetia.data.response

/**
 * As a data class whose properties are all var, its equals, hashCode and copy cover every field,
 * so changing a field after storing an instance in a hash-based set or map changes its hash. Only
 * marketCategoryWiseInplay is nullable, so readers must handle null there.
 */
data class Permission(
    var isShowTandC: Boolean = false,
    var isShowVirtualKeyboard: Boolean = false,
    var isStartLiveScore: Boolean = false,
    var isStartBetfairLiveScore: Boolean = false,
    var isShowCasinoGamePopup: Boolean = false,
    var isShowOneClickBet: Boolean = false,
    var isShowBottomPlacebet: Boolean = false,
    var isStartLiveScoreWidget: Boolean = false,
    var isShowCashoutConfirmDialog: Boolean = false,
    var isShowCashout: Boolean = false,
    var isShowCashout_ManualOdds: Boolean = false,
    var isShowCashout_SportBook: Boolean = false,
    var isShowCashoutClient: Boolean = false,
    var cashoutMarketCategoryId: String = "",
    var isB2C: Boolean = false,
    var appIsRealBalanceUse: Boolean = false,
    var appIsAutowagerPlacebet: Boolean = false,
    var isShowMarketOddsWiseInPlay: Boolean = false,
    var isShowMarketBookManulWiseInPlay: Boolean = false,
    var isShowAnyMarketWiseInPlay: Boolean = false,
    var marketCategoryWiseInplay: String? = null,
    var isShowAcceptAnyOdds: Boolean = false,
)
