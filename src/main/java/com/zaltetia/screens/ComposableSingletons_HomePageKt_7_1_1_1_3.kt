/*
 * Toggles the tournament dropdown open or closed on each click.
 */
package com.zaltetia.screens

object ComposableSingletons_HomePageKt_7_1_1_1_3 : () -> Unit {
    override fun invoke() {
        tournamentVisible.value = !tournamentVisible.value
    }
}
