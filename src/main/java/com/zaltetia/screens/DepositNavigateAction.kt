/*
 * Zero-argument callback that sets the deposit route to 1, then navigates to "transaction".
 */
package com.zaltetia.screens

import kotlinx.coroutines.launch

object DepositNavigateAction : Function0<Unit> {
    override fun invoke() {
        scope.launch { }
        depositRoute.value = 1
        dActivity!!.navController.navigate("transaction")
    }
}
