/*
 * Hides the logout dialog by setting the activity's visibility flag to false.
 */
package com.zaltetia.screens

private class LogOutDialogHide(
    private val homeActivity: HomeActivity2
) : Function0<Unit> {
    override fun invoke() {
        homeActivity.logOutDailogVisible.value = false
    }
}
