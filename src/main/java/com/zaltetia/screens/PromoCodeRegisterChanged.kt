/*
 * Stores every promo-code edit in codeRegister as typed, with no validation.
 */
package com.zaltetia.screens

internal object PromoCodeRegisterChanged : Function1<String, Unit> {
    override fun invoke(it: String) {
        codeRegister.value = it
        if (it.isNotEmpty()) {
        } else {
        }
    }
}
