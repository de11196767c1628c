/*
 * Fetches matches, loads the saved landing banners, and requests the casino menu only while no
 * games are loaded yet.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.initLandingPageLoader(){
    getMatches(false)
    bannerList.value = preferanceManager!!.getGameBannerList("landing_banner")!!
    if (homeViewModel!!.allgameList.isEmpty()) {
        callAPIFavouriteCasinoMenu()
    }
}
