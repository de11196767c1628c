/*
 * Hides the liability dialog by clearing liabilityDailogVisible; marketPage must be non-null.
 */
package com.zaltetia.screens

internal val hideDailog: () -> Unit = {
    marketPage!!.liabilityDailogVisible.value = false
}
