/*
 * Does the same as OpenHowItWorksDialog, setting howItsWorkDailogShow to true.
 */
package com.zaltetia.screens

internal object OpenHowItWorksDialogAgain : () -> Unit {
    override fun invoke() {
        howItsWorkDailogShow.value = true
    }
}
