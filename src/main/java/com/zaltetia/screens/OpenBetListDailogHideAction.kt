/*
 * Click handler that hides the open-bet dialog by setting openBetDailogVisible to false.
 */
package com.zaltetia.screens

object OpenBetListDailogHideAction : () -> Unit {
    override fun invoke() {
        openBetDailogVisible.value = false
    }
}
