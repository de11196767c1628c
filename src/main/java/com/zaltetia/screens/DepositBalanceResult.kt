/*
 * Passes untyped deposit balance data straight to handleDepositBalanceResponse.
 */
package com.zaltetia.screens

fun depositBalanceResult(data: Any?) {
    handleDepositBalanceResponse(data)
}
