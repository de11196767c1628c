/*
 * Click handler that calls performRegistrationLinkClick on lactivity.
 */
package com.zaltetia.screens

internal object PhoneWiseLoginUiRegisterLink : () -> Unit {
    override fun invoke() {
        lactivity.performRegistrationLinkClick()
    }
}
