/*
 * Sets the shared howItsWorkDailogShow state to true; calling again leaves it true.
 */
package com.zaltetia.screens

internal object OpenHowItWorksDialog : () -> Unit {
    override fun invoke() {
        howItsWorkDailogShow.value = true

    }
}
