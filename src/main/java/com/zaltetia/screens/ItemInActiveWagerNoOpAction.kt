/*
 * Click handler with an empty body, so invoking it leaves all state unchanged.
 */
package com.zaltetia.screens

object ItemInActiveWagerNoOpAction : () -> Unit {
    override fun invoke() {}
}
