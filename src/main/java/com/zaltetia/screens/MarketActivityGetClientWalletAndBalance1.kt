/*
 * Fetches the client's wallet and balance through marketViewModel using the stored URL and token,
 * then hands the response to handleClientWalletAndBalance on the Default dispatcher. Failures
 * there, including a null response, go to the wallet exception handler, while cancellations are
 * rethrown. A null URL or token becomes the text "null" through string templating.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MarketActivity.getClientWalletAndBalance() {
    val response = marketViewModel?.getClientWalletAndBalance(
        "${preferenceManager?.appUrl}",
        "${preferenceManager?.keyAuthToken}"
    )
    withContext(Dispatchers.Default + MarketActivityGetClientWalletExceptionHandler(CoroutineExceptionHandler, this)) {
        try {
            handleClientWalletAndBalance(response!!)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
        }
    }
}
