/*
 * A no-argument callback whose invocation has no effect.
 */
package com.zaltetia.screens

internal object BetListDailogDismissAction : () -> Unit {
    override fun invoke() {}
}
