/*
 * Hides the liability dialog by setting the activity's liabilityDailogVisible state to false.
 */
package com.zaltetia.screens


internal class LiabilityDialogDismissLambda(private val activity: MarketActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.liabilityDailogVisible.value = false
    }
}
