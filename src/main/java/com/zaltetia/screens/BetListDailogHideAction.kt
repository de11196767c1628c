/*
 * Hides the dialog by setting the shared dailogVisible state to false.
 */
package com.zaltetia.screens

internal object BetListDailogHideAction : () -> Unit {
    override fun invoke() {
        dailogVisible.value = false
    }
}
