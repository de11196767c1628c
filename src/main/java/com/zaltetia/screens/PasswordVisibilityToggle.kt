package com.zaltetia.screens

import androidx.compose.runtime.MutableState

/** Toggles whether the password is shown in plain text. */
internal class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Flips the shared state, so repeated taps alternate between shown and hidden.
        passwordVisible.value = !passwordVisible.value
    }
}

/**
 * Returns a lambda that flips the state; building it changes nothing.
 */
internal fun passwordVisibilityToggle(
    state: MutableState<Boolean>
) = { state.value = !state.value }
