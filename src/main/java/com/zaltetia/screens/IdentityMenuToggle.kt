package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Toggles the visibility of the identity type menu.
 */
class IdentityMenuToggle(
    private val identityMenuVisible: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        // Flips current visibility, so a second call closes an open menu.
        identityMenuVisible.element.value = !identityMenuVisible.element.value
    }
}
