/*
 * Copies each edited text into referalCode, replacing the previous value.
 */
package com.zaltetia.screens

fun UserNameWiseReferalCodeChange(newText: String) {
    referalCode.value = newText
}
