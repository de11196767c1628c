/*
 * Passes untyped manual deposit data straight to handleManualDepositResponse.
 */
package com.zaltetia.screens

fun manualDepositResult(data: Any?) {
    handleManualDepositResponse(data)
}
