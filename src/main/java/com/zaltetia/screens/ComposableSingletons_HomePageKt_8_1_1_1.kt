/*
 * Navigates to the upcoming route; throws if activity is null.
 */
package com.zaltetia.screens

object ComposableSingletons_HomePageKt_8_1_1_1 : () -> Unit {
    override fun invoke() {
        activity!!.navController.navigate("upcoming")
    }
}
