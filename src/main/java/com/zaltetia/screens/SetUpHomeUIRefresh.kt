/*
 * Turns the refresh flag on, then after one second pops the current destination and navigates to
 * home again.
 */
package com.zaltetia.screens

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SetUpHomeUIRefresh : () -> Unit {
    override fun invoke() {
        refreshing.value = true
        activity!!.scope.launch {

            delay(1000L)
            activity!!.navController.popBackStack()
            activity!!.navController.navigate("home")

        }
    }
}
