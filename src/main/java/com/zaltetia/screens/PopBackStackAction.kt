/*
 * Singleton no-argument action that pops the top destination off the activity's navigation back
 * stack.
 */
package com.zaltetia.screens

internal object PopBackStackAction : () -> Unit {

    override fun invoke() {
        lactivity.navController.popBackStack()
    }
}
