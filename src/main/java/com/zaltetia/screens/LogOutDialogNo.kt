package com.zaltetia.screens

/**
 * Choosing no only hides the dialog.
 */
private class LogOutDialogNo(
    private val homeActivity: HomeActivity2
) : Function0<Unit> {
    override fun invoke() {
        homeActivity.logOutDailogVisible.value = false
    }
}
