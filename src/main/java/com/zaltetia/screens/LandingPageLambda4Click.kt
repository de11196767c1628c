/*
 * Click handler that navigates to "casino", throwing if activity is null.
 */
package com.zaltetia.screens

internal object LandingPageLambda4Click : () -> Unit {
    override fun invoke() {
        activity!!.navController.navigate("casino")
    }
}
