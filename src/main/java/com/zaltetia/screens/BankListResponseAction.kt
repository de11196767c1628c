/*
 * Passes data, which may be null, straight to handleBankListResponse without checks.
 */
package com.zaltetia.screens

fun BankListResponseAction(data: Any?, 
) {
    handleBankListResponse(data)
}
