/*
 * Stores every username edit, sets usernameError for empty text, and clears the error otherwise.
 */
package com.zaltetia.screens

internal object UserNameRegisterChanged : Function1<String, Unit> {
    override fun invoke(it: String) {
        usernameRegister.value = it
        if (it.isEmpty()) usernameError.value = "Please enter valid username"
        else {
            usernameError.value = ""
        }
    }
}
