/*
 * Suspending HomeActivity2 extension forwarding the response unchanged to
 * handleClientWalletAndBalance.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ClientWalletBalanceResponse

suspend fun HomeActivity2.clientWalletAndBalanceResponse(data: ClientWalletBalanceResponse){
    handleClientWalletAndBalance(data)
}
