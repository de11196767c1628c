/*
 * Provides one shared function object that does nothing and returns Unit when called.
 */
package com.zaltetia.screens

internal object TopProvidersNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
