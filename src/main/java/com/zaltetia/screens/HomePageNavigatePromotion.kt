/*
 * Sends activity's navController to the "promotion" route, throwing if activity is null.
 */
package com.zaltetia.screens

fun navigateToPromotion() {
    activity!!.navController.navigate("promotion")
}
