/*
 * Callback that does nothing, for places that need a handler.
 */
package com.zaltetia.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
