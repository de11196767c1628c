/*
 * Hides the deposit and menu sheets in a coroutine on dActivity.scope, sets depositRoute to 1,
 * then navigates to "home" without waiting for that coroutine.
 */
package com.zaltetia.screens

import kotlinx.coroutines.launch

internal object NavigateHomeAfterApprove : () -> Unit {
    override fun invoke() {
        dActivity.scope.launch {
            dActivity.depositSheetVisible.value = false
            dActivity.menuSheetVisible.value = false
        }
        depositRoute.value = 1
        dActivity.navController.navigate("home")
    }
}
