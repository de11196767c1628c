package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Click action that toggles whether the bet details are shown
 */
class ToggleDetailsAction(
    private val showDetails: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        // Each call flips the current value held in the ref, so two clicks restore it.
        showDetails.element.value = !showDetails.element.value
    }
}
