/*
 * Dismisses the liability dialog by clearing the activity's liabilityDailogVisible flag to false
 * when invoked.
 */
package com.zaltetia.screens


internal class LiabilityDialogDismissNestedLambda(private val activity: MarketActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.liabilityDailogVisible.value = false
    }
}
