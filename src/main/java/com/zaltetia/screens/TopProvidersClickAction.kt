/*
 * No-argument click callback for top provider tiles; invoking it does nothing.
 */
package com.zaltetia.screens

internal object TopProvidersClickAction : () -> Unit {
    override fun invoke() {}
}
