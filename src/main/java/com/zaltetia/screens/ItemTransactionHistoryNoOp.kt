package com.zaltetia.screens

/**
 * Intentionally empty click handler for a transaction history item.
 */
internal object ItemTransactionHistoryNoOp : () -> Unit {
    /**
     * One shared instance serves every item; calling it changes no state.
     */
    override fun invoke() {}
}
