/*
 * Toggles the sport dropdown open or closed on each click.
 */
package com.zaltetia.screens

object ComposableSingletons_HomePageKt_7_1_1_1_1 : () -> Unit {
    override fun invoke() {
        sportsVisible.value = !sportsVisible.value
    }
}
