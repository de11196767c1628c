package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ToggleDetailsAction(
    private val showDetails: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        // Each call flips the flag; an even number of calls restores it.
        showDetails.element.value = !showDetails.element.value
    }
}
