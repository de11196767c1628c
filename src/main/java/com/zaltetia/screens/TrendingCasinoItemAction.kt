/*
 * Click callback for trending casino items; invoking it performs no action.
 */
package com.zaltetia.screens

object TrendingCasinoItemAction : () -> Unit {
    override fun invoke() {}
}
