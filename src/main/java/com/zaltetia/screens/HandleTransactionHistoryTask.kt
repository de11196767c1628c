/*
 * Holds a transaction history response so a later suspend call can pass it to
 * handleTransactionHistoryResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.TransactionHistoryResponse

internal class HandleTransactionHistoryTask(
    private val data: TransactionHistoryResponse,
) {
    suspend operator fun invoke() {
        handleTransactionHistoryResponse(data)
    }
}
