/*
 * Stores the picked identity type; an empty string sets the error message, and any non-empty value
 * clears it.
 */
package com.zaltetia.screens

object IdentityTypeSelected : (String) -> Unit {
    override fun invoke(it: String) {
        identityType.value = it
        if (identityType.value.length == 0) {
            identityTypeError.value = "Please select valid Identity Type"
        } else {
            identityTypeError.value = ""
        }
    }
}
