package com.zaltetia.screens

import androidx.compose.runtime.MutableState

/**
 * Returns a lambda that flips the state; building it changes nothing.
 */
internal fun passwordVisibilityToggle(
    state: MutableState<Boolean>
) = { state.value = !state.value }
