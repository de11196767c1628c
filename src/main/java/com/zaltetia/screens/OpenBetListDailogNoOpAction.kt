/*
 * Handler with an empty body, so invoking it leaves all state unchanged.
 */
package com.zaltetia.screens

object OpenBetListDailogNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
