/*
 * Click handler with an empty body, so invoking it changes no state.
 */
package com.zaltetia.screens

object ItemBonusNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
