/*
 * Returns a handler that navigates to the casino screen; it throws if activity is null.
 */
package com.zaltetia.screens

fun makeLandingGameAction()=
    {
        activity!!.navController.navigate("casino")
    }
