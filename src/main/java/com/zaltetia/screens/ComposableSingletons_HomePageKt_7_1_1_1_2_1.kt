/*
 * Forces the sport dropdown closed regardless of its current state.
 */
package com.zaltetia.screens

object ComposableSingletons_HomePageKt_7_1_1_1_2_1 : () -> Unit {
    override fun invoke() {
        sportsVisible.value = false
    }
}
