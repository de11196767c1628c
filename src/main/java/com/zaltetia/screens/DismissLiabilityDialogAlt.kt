/*
 * Clears the shared liabilityDailogVisible state on the activity by setting it to false.
 */
package com.zaltetia.screens

internal class DismissLiabilityDialogAlt(
	private val activity: HomeActivity2,
) {
	operator fun invoke() {
		activity.liabilityDailogVisible.value = false
	}
}
