/*
 * Delegates a login link click to performLoginLinkClick on lactivity.
 */
package com.zaltetia.screens

fun UserNameWiseLoginLinkClick() {
    lactivity.performLoginLinkClick()
}
