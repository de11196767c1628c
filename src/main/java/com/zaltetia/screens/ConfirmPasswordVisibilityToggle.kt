/*
 * Flips the shared Boolean state on each call, so composables that read it recompose.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

class ConfirmPasswordVisibilityToggle(private val visible: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        visible.value = !visible.value
    }
}
