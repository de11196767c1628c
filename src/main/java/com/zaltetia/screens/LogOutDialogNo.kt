/*
 * Answering no closes the logout dialog by clearing its visibility state.
 */
package com.zaltetia.screens

internal class LogOutDialogNo(
    private val homeActivity: HomeActivity2
) : Function0<Unit> {
    override fun invoke() {
        homeActivity.logOutDailogVisible.value = false
    }
}
