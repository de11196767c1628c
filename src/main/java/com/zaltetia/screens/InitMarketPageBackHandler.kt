/*
 * Calls performDestroy, then pops the back stack; a null activity throws.
 */
package com.zaltetia.screens

val InitMarketPageBackHandler = {
    performDestroy()
    activity!!.navController.popBackStack()
}
