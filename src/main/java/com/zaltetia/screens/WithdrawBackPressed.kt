/*
 * Sends a back action to the shared activity, and throws if wActivity is null.
 */
package com.zaltetia.screens

internal object WithdrawBackPressed : Function0<Unit> {
    override fun invoke() {
        wActivity!!.onBackPressed()
    }
}
