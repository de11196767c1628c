/*
 * Suspending callable that passes its stored ClientWalletBalanceResponse to the activity's
 * handleClientWalletAndBalance when invoked.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ClientWalletBalanceResponse

internal class ClientWalletBalanceCoroutine(
    private val activity: HomeActivity2,
    private val data: ClientWalletBalanceResponse
) {
    suspend fun invoke() {
        activity.handleClientWalletAndBalance(data)
    }
}
