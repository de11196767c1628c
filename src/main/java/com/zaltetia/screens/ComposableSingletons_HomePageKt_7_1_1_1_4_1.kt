/*
 * Forces the tournament dropdown closed regardless of its current state.
 */
package com.zaltetia.screens

object ComposableSingletons_HomePageKt_7_1_1_1_4_1 : () -> Unit {
    override fun invoke() {
        tournamentVisible.value = false
    }
}
