/*
 * Performs the same "casino" navigation as LandingPageLambda4Click, as a separate singleton.
 */
package com.zaltetia.screens

internal object LandingPageLambda5Click : () -> Unit {
    override fun invoke() {
        activity!!.navController.navigate("casino")
    }
}
