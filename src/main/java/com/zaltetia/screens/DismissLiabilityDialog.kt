/*
 * Sets the activity's liabilityDailogVisible state value to false when invoked.
 */
package com.zaltetia.screens

internal class DismissLiabilityDialog(
	private val activity: HomeActivity2,
) {
	operator fun invoke() {
		activity.liabilityDailogVisible.value = false
	}
}
