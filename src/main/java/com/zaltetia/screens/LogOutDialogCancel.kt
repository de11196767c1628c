/*
 * Dismisses the logout dialog by setting its visibility state to false.
 */
package com.zaltetia.screens

internal class LogOutDialogCancel(
    private val homeActivity: HomeActivity2
) : Function0<Unit> {
    override fun invoke() {
        homeActivity.logOutDailogVisible.value = false
    }
}
