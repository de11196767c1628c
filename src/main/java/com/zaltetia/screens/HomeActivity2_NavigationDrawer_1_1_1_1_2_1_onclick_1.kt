/*
 * Handles a tap on a sport in the drawer: it returns to the home route if needed, applies that
 * sport's tab selection even when home is already showing, then stores appSportID in
 * sideSelectedIndex.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport

@Suppress("ktlint:standard:annotation")
internal class HomeActivity2_NavigationDrawer_1_1_1_1_2_1_onclick_1(
    private val `$activity`: HomeActivity2
) : (ActiveSport) -> Unit {
    override operator fun invoke(item: ActiveSport): Unit {
        val currentRoute = `$activity`.navController.currentBackStackEntry?.destination?.route
        if (currentRoute!="home"){
            `$activity`.navController.navigate("home")
        }
        // call every time
        performSportTabSelection(item)
        `$activity`.sideSelectedIndex.value = item.appSportID
    }
}
