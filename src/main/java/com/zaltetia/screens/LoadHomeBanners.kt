/*
 * Refreshes the home banner and promotion lists from stored preferences, then loads the home
 * matches and, when no games are loaded, the casino menu.
 */
package com.zaltetia.screens

suspend fun loadHomeBanners() {
    if (activity != null) {
        activity!!.callApiBlockedMarketData()
    }
    // An appId of 1 selects the landing banners, and any other id selects the games banners.
    if (activity!!.appViewModel.appId == 1) {
        bannerList.value = preferanceManager!!.getGameBannerList("landing_banner")!!

    } else {

        bannerList.value = preferanceManager!!.getGameBannerList("games_banner")!!
    }
    if (iswebViewBanner) getWebBanner(activity!!.appViewModel.bannerUrl)
    // The list is cleared first, so its contents are replaced rather than added to.
    promotionBannerData.clear()
    promotionBannerData.addAll(
        preferanceManager!!.getGameBannerList("landing_promotion")!!
    )
    getMatches(isFromHome = true)
    if (homeViewModel!!.allgameList.isEmpty()) {
        callAPIFavouriteCasinoMenu()

    }
}
